/*
 * Tests binding third-party accounts from AcountBindingActivity, which is opened from
 * SettingsActivity. Each binding click goes to the BackendRule server and is confirmed by a toast;
 * reopening the screen reads the bindings back and draws each bound account's label in the bind
 * colour. Every screen opened through binding() is kept in opened and torn down in leave(), and
 * qqLogin() logs in through LoginUtil.thirdLogin to see which account a QQ id reaches.
 */
package com.raldenex.ryfitsport.activity.settings;

import static com.raldenex.ryfitsport.activity.settings.SettingsScreens.open;
import static com.raldenex.ryfitsport.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.util.Des3;
import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.util.LoginUtil;
import com.raldenex.ryfitsport.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AcountBindingActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	/**
	 * Controllers of each binding screen opened in a test, so that leave() can destroy them.
	 */
	private final List<ActivityController<AcountBindingActivity>> opened = new ArrayList<>();

	@Test
	public void thirdPartyAccountsAreBoundAndUnbound() throws Exception {
		backend.signedIn("13800000001", "secret1");
		SettingsActivity settings = SettingsScreens.settings();
		// A phone login shows acount_fit as the current account and offers the third-party rows.
		AcountBindingActivity screen = binding(settings);
		assertEquals(settings.getString(R.string.acount_fit), text(screen, R.id.tvCurrentAcount));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llThird).getVisibility());

		screen.findViewById(R.id.RsAcountQQ).performClick();
		// The toast becomes the latest one only after the request answers, so the test waits for
		// its exact text.
		BackendRule.idleUntil(() -> screen.getString(R.string.QQ_bind_success).equals(ShadowToast.getTextOfLatestToast()));
		screen.findViewById(R.id.RsAcountWB).performClick();
		BackendRule.idleUntil(() -> screen.getString(R.string.WB_bind_success).equals(ShadowToast.getTextOfLatestToast()));
		// WeChat answers through its WXEntryActivity.
		screen.findViewById(R.id.RsAcountWX).performClick();
		Intent wechat = shadowOf(screen).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
		// Creating WXEntryActivity with the started intent delivers the WeChat answer to the
		// binding screen.
		Robolectric.buildActivity(WXEntryActivity.class, wechat).create();
		BackendRule.idleUntil(() -> screen.getString(R.string.WX_bind_success).equals(ShadowToast.getTextOfLatestToast()));

		// A second click on a bound row unbinds it.
		screen.findViewById(R.id.RsAcountQQ).performClick();
		BackendRule.idleUntil(() -> screen.getString(R.string.QQ_unBind_success).equals(ShadowToast.getTextOfLatestToast()));

		// The backend's bindings set the switches.
		AcountBindingActivity again = binding(settings);
		assertFalse(bound(again, R.id.tVQQ));
		assertTrue(bound(again, R.id.tVWB));
		assertTrue(bound(again, R.id.tVWX));
	}

	@Test
	public void aThirdPartyLoginIsBoundToARyFitAccount() throws Exception {
		backend.server.addUser("13800000002", Des3.encode("secret2", LoginUtil.DES3_KEY));
		backend.server.setProfile("13800000002", "Walker", "0", "1988-02-02", "165", "55");
		// An unbound QQ id logs in as a new account with an empty name.
		assertEquals("", qqLogin().getcName());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		AcountBindingActivity screen = binding(settings);
		// The settings screen now runs under that QQ login, so the current account is acount_QQ.
		assertEquals(settings.getString(R.string.acount_QQ), text(screen, R.id.tvCurrentAcount));
		assertFalse(bound(screen, R.id.tVFIT));

		ThirdBindFitActivity bindFit = open(screen, R.id.RsAcountFIT, ThirdBindFitActivity.class);
		((EditText) bindFit.findViewById(R.id.etFitAcount)).setText("13800000002");
		((EditText) bindFit.findViewById(R.id.etFitAcountPwd)).setText("secret2");
		bindFit.findViewById(R.id.tvFitDone).performClick();
		// The bind screen finishes with RESULT_OK once the server accepts the phone id and
		// password.
		BackendRule.idleUntil(bindFit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(bindFit).getResultCode());

		assertTrue(bound(binding(settings), R.id.tVFIT));
		// The QQ login now logs in to that account.
		assertEquals("Walker", qqLogin().getcName());
	}

	private LoginRsp qqLogin() {
		// A one-element array lets the callback hand its result out of the anonymous class.
		final LoginRsp[] login = new LoginRsp[1];
		LoginUtil.thirdLogin(RuntimeEnvironment.getApplication(), LoginUtil.MERCHANT_CODE_QQ,
				"qq-4242", new LoginUtil.ILoginUtil() {
					@Override
					public void success(LoginRsp result, List<LoginRsp> resultList) {
						login[0] = result;
					}

					@Override
					public void error(String error) {
						// Any error fails the test at once.
						throw new AssertionError(error);
					}
				});
		BackendRule.idleUntil(() -> login[0] != null);
		return login[0];
	}

	private AcountBindingActivity binding(SettingsActivity settings) {
		ActivityController<AcountBindingActivity> screen = SettingsScreens.start(settings, R.id.tvAcountBinding,
				AcountBindingActivity.class);
		opened.add(screen);
		// Waits until the latest dialog has closed, by which point the screen shows the server's
		// bindings.
		BackendRule.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return screen.get();
	}

	/** The user leaves the binding screens (WeChat answers a login again, not a binding). */
	@After
	public void leave() {
		for (ActivityController<AcountBindingActivity> screen : opened) {
			// Runs pause, stop and destroy in the order the system would.
			screen.pause().stop().destroy();
		}
	}

	/** A bound account's label is blue. */
	private static boolean bound(Activity screen, int label) {
		// The colour resource is read as a string, parsed, and compared with the label's current
		// text colour.
		return ((TextView) screen.findViewById(label)).getCurrentTextColor()
				== Color.parseColor(screen.getString(R.color.acount_bind_text_color_3baddc));
	}
}
