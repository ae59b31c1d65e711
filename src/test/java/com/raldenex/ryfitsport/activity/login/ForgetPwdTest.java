/*
 * Tests the forgotten-password path against the BackendRule server: a code of type "2" sent to a
 * registered id leads to ResetPwdActivity, where a matching new pair replaces the stored password.
 * Each test starts from the account set up in account(), whose password is kept Des3-encoded with
 * LoginUtil.DES3_KEY. Codes are read back from the server, and BackendRule.idleUntil waits out the
 * asynchronous requests before each check.
 */
package com.raldenex.ryfitsport.activity.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.raldenex.chronocloudprojectlibs.util.Des3;
import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.Screens;
import com.raldenex.ryfitsport.util.LoginUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

	@Rule
	public BackendRule backend = new BackendRule();

	@Before
	public void account() throws Exception {
		// The password is stored already encoded, and the profile is set as well so that the login
		// in the first test can end on LoginTest.HOME.
		backend.server.addUser("13800000001", Des3.encode("oldpass1", LoginUtil.DES3_KEY));
		backend.server.setProfile("13800000001", "Tester", "1", "1990-05-20", "175", "70");
	}

	@Test
	public void aCodeSetsANewPassword() throws Exception {
		ForgetPwdActivity forget = Screens.next(ForgetPwdActivity.class, Screens.toLogin(), R.id.tv_forget_pwd);
		Screens.type(forget, R.id.et_id, "13800000001");
		Screens.click(forget, R.id.tv_send_auth_code);
		// The code exists only once the send request has reached the server, so the test waits for
		// it before typing it.
		BackendRule.idleUntil(() -> backend.server.code("13800000001", "2") != null);
		Screens.type(forget, R.id.et_auth_code, backend.server.code("13800000001", "2"));
		ResetPwdActivity reset = Screens.next(ResetPwdActivity.class, forget, R.id.ib_next);
		Screens.type(reset, R.id.et_new_pwd, "newpass1");
		Screens.type(reset, R.id.et_affirm_pwd, "newpass1");
		Screens.click(reset, R.id.ib_next);
		Screens.toast(reset.getString(R.string.reset_pwd_success));

		LoginActivity login = Screens.next(LoginActivity.class);
		Screens.type(login, R.id.et_login_id, "13800000001");
		// The old password must now fail and the new one succeed, which shows the reset reached
		// the server.
		Screens.type(login, R.id.et_login_pwd, "oldpass1");
		Screens.click(login, R.id.tv_accede_to_sport);
		BackendRule.idleUntil(() -> Screens.text(login, R.id.tv_login_error).equals("Wrong password"));
		Screens.type(login, R.id.et_login_pwd, "newpass1");
		Screens.click(login, R.id.tv_accede_to_sport);
		Screens.started(LoginTest.HOME);
	}

	@Test
	public void aFreeNameGetsNoCode() {
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		Screens.type(forget, R.id.et_id, "13700000009");
		Screens.click(forget, R.id.tv_send_auth_code);
		Screens.toast(forget.getString(R.string.login_id_not_register));
		assertNull(backend.server.code("13700000009", "2"));
	}

	@Test
	public void noResetWithoutACodeOrWithAMismatchedPair() throws Exception {
		// The reset screen is opened directly with the id and mode 2, so no code was ever
		// verified.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPwdActivity.class)
				.putExtra("loginId", "13800000001").putExtra("isRegisterOrForgetPwd", 2);
		ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, intent).setup().get();
		Screens.type(reset, R.id.et_new_pwd, "newpass1");
		Screens.type(reset, R.id.et_affirm_pwd, "newpass2");
		Screens.click(reset, R.id.ib_next);
		// A mismatched pair is rejected first; only a matching pair gets as far as the code check.
		Screens.toast(reset.getString(R.string.pwd_not_fit));
		Screens.type(reset, R.id.et_affirm_pwd, "newpass1");
		Screens.click(reset, R.id.ib_next);
		Screens.toast("Please verify the code first");
		// The old password still logs in, so neither attempt changed the account.
		assertNotNull(Screens.login("13800000001", "oldpass1"));
	}
}
