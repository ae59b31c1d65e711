/*
 * Tests password login through LoginActivity against the BackendRule server: empty fields fail on
 * the screen, a wrong password shows the server's error, and the right one opens the home screen
 * and saves the login in shared preferences.
 */
package com.raldenex.ryfitsport.activity.login;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.raldenex.chronocloudprojectlibs.util.Des3;
import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.Screens;
import com.raldenex.ryfitsport.util.LoginUtil;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Class name of the home screen, checked through Screens.started; ForgetPwdTest uses it too.
	 */
	static final String HOME = "com.raldenex.ryfitsport.activity.HomePageOfSportOrSignsAty";

	@Rule
	public BackendRule backend = new BackendRule();

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void loginByIdAndPassword() throws Exception {
		backend.server.addUser("13800000001", Des3.encode("secret1", LoginUtil.DES3_KEY));
		backend.server.setProfile("13800000001", "Tester", "1", "1990-05-20", "175", "70");
		LoginActivity login = Screens.toLogin();

		// With both fields empty the error shows before any request is sent.
		Screens.click(login, R.id.tv_accede_to_sport);
		assertEquals(View.VISIBLE, login.findViewById(R.id.tv_login_error).getVisibility());
		assertEquals(login.getString(R.string.input_not_null_error), Screens.text(login, R.id.tv_login_error));

		Screens.type(login, R.id.et_login_id, "13800000001");
		Screens.type(login, R.id.et_login_pwd, "secret2");
		Screens.click(login, R.id.tv_accede_to_sport);
		BackendRule.idleUntil(() -> Screens.text(login, R.id.tv_login_error).equals("Wrong password"));

		Screens.type(login, R.id.et_login_pwd, "secret1");
		Screens.click(login, R.id.tv_accede_to_sport);
		Screens.started(HOME);
		// The saved password is the Des3 form rather than the typed text, and the session id is 32
		// characters long.
		assertEquals("13800000001", SharePreferencesUtil.getString(context, "loginId", ""));
		assertEquals(Des3.encode("secret1", LoginUtil.DES3_KEY), SharePreferencesUtil.getString(context, "loginPwd", ""));
		assertEquals(32, SharePreferencesUtil.getString(context, "sessionId", "").length());
	}
}
