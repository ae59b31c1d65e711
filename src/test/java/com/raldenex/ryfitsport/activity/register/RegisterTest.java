/*
 * Tests registration through RegisterActivity: a free id gets a code of type "1" from the
 * BackendRule server, the code leads to ResetPwdActivity for the password, and the new account,
 * still without a profile, goes on to SignInputActivity. Codes are read back from the server; a
 * taken id gets none, and an outdated code or unticked terms stop the flow.
 */
package com.raldenex.ryfitsport.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.raldenex.chronocloudprojectlibs.util.Des3;
import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.Screens;
import com.raldenex.ryfitsport.activity.login.ResetPwdActivity;
import com.raldenex.ryfitsport.util.LoginUtil;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void registerByCodeThenSetThePassword() throws Exception {
		RegisterActivity register = Screens.next(RegisterActivity.class, Screens.toLogin(), R.id.tv_to_register);
		Screens.type(register, R.id.et_register_id, "13900000002");
		Screens.click(register, R.id.tv_send_auth_code);
		// Once the code is sent the button shows the countdown text starting at 60 seconds, so
		// waiting for that text means the request has finished.
		String sent = String.format(register.getString(R.string.auth_code_sent), 60);
		BackendRule.idleUntil(() -> Screens.text(register, R.id.tv_send_auth_code).equals(sent));

		Screens.type(register, R.id.et_auth_code, backend.server.code("13900000002", "1"));
		ResetPwdActivity password = Screens.next(ResetPwdActivity.class, register, R.id.ib_next);
		Screens.type(password, R.id.et_new_pwd, "secret22");
		Screens.type(password, R.id.et_affirm_pwd, "secret22");
		Screens.click(password, R.id.ib_next);
		Screens.started(SignInputActivity.class.getName());
		assertEquals(Des3.encode("secret22", LoginUtil.DES3_KEY), SharePreferencesUtil.getString(context, "loginPwd", ""));
		// isfull "0": the account exists with its password but has no profile yet.
		assertEquals("0", Screens.login("13900000002", "secret22").getIsfull());
	}

	@Test
	public void aTakenNameGetsNoCode() throws Exception {
		// The stored password does not matter here, only that the id is taken.
		backend.server.addUser("13900000003", "x");
		RegisterActivity register = Screens.next(RegisterActivity.class, Screens.toLogin(), R.id.tv_to_register);
		Screens.type(register, R.id.et_register_id, "13900000003");
		Screens.click(register, R.id.tv_send_auth_code);
		Screens.toast(register.getString(R.string.login_id_resister));
		assertNull(backend.server.code("13900000003", "1"));
	}

	@Test
	public void onlyTheLastCodeWithTheTermsTickedGoesOn() throws Exception {
		RegisterActivity register = Screens.next(RegisterActivity.class, Screens.toLogin(), R.id.tv_to_register);
		Screens.type(register, R.id.et_register_id, "someone@example.com");
		Screens.click(register, R.id.tv_send_auth_code);
		BackendRule.idleUntil(() -> backend.server.code("someone@example.com", "1") != null);
		// Kept to show that a resent code replaces it.
		String stale = backend.server.code("someone@example.com", "1");
		// the countdown starts when the app has the answer
		BackendRule.idleUntil(() -> Screens.text(register, R.id.tv_send_auth_code).contains("60"));
		// 61 s runs past the 60 s countdown, after which the resend row is shown.
		Screens.wait(register, 61000);
		assertEquals(View.VISIBLE, register.findViewById(R.id.ll_auth_code_send).getVisibility());
		Screens.click(register, R.id.tv_resend);
		BackendRule.idleUntil(() -> !stale.equals(backend.server.code("someone@example.com", "1")));

		Screens.type(register, R.id.et_auth_code, stale);
		Screens.click(register, R.id.ib_next);
		// The first code was replaced on resend, so the server rejects it.
		Screens.toast("Wrong or expired validation code");
		Screens.type(register, R.id.et_auth_code, backend.server.code("someone@example.com", "1"));
		// The terms box starts ticked, so this click clears it: the next ib_next click only toasts
		// check_hint and starts nothing, and the second click ticks it again.
		Screens.click(register, R.id.iv_icon);
		Screens.click(register, R.id.ib_next);
		Screens.toast(register.getString(R.string.check_hint));
		assertNull(shadowOf(register).peekNextStartedActivity());
		Screens.click(register, R.id.iv_icon);
		assertNotNull(Screens.next(ResetPwdActivity.class, register, R.id.ib_next));
	}
}
