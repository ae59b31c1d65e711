/*
 * Tests third-party login from LoginActivity: each of the WeChat, QQ and Weibo icons ends on
 * SignInputActivity with its merchant code, open id and session id saved in shared preferences.
 */
package com.raldenex.ryfitsport.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.Screens;
import com.raldenex.ryfitsport.activity.register.SignInputActivity;
import com.raldenex.ryfitsport.util.LoginUtil;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void weChatLoginGoesThroughWXEntryActivity() {
		Screens.click(Screens.toLogin(), R.id.iv_weixin);
		// WeChat answers through WXEntryActivity, which hands back to LoginActivity before the
		// profile screen starts.
		Screens.next(WXEntryActivity.class);
		Screens.next(LoginActivity.class);
		Screens.started(SignInputActivity.class.getName());
		assertEquals(LoginUtil.MERCHANT_CODE_WX, SharePreferencesUtil.getString(context, "merchantCode", ""));
		assertNotEquals("", SharePreferencesUtil.getString(context, "openId", ""));
		// A 32-character session id shows the backend accepted the login.
		assertEquals(32, SharePreferencesUtil.getString(context, "sessionId", "").length());
	}

	@Test
	public void qqAndWeiboLoginsAreNewAccountsOfTheirOwn() {
		LoginActivity login = Screens.toLogin();
		Screens.click(login, R.id.iv_qq);
		// SignInputActivity starting shows the QQ account has no profile yet.
		Screens.started(SignInputActivity.class.getName());
		assertEquals(LoginUtil.MERCHANT_CODE_QQ, SharePreferencesUtil.getString(context, "merchantCode", ""));
		assertEquals("qq-standin-user", SharePreferencesUtil.getString(context, "openId", ""));
		String qqSession = SharePreferencesUtil.getString(context, "sessionId", "");

		// The same login screen is reused; Weibo's own merchant code and open id make a separate
		// account, so its session id must differ from the QQ one.
		Screens.click(login, R.id.iv_weibo);
		Screens.started(SignInputActivity.class.getName());
		assertEquals(LoginUtil.MERCHANT_CODE_WB, SharePreferencesUtil.getString(context, "merchantCode", ""));
		assertEquals("1000000001", SharePreferencesUtil.getString(context, "openId", ""));
		assertNotEquals(qqSession, SharePreferencesUtil.getString(context, "sessionId", ""));
	}
}
