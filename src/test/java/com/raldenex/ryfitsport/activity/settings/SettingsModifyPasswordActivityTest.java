/*
 * Changes the password from Settings and checks three outcomes. A correct old password with a
 * matching confirmation is stored and works for a fresh login. A wrong old password is refused by
 * the backend with a toast, and a mismatched confirmation is refused by the screen. fill signs in,
 * opens the screen, types the three fields and taps done, and each test then waits or asserts on
 * the result.
 */
package com.raldenex.ryfitsport.activity.settings;

import static com.raldenex.ryfitsport.activity.settings.SettingsScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.raldenex.chronocloudprojectlibs.util.Des3;
import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.util.LoginUtil;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsModifyPasswordActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private SettingsModifyPasswordActivity screen;

	@Test
	public void theNewPasswordLogsIn() throws Exception {
		fill("secret1", "newpass2", "newpass2");
		BackendRule.idleUntil(screen::isFinishing);

		// The next start logs in with the new password.
		String stored = SharePreferencesUtil.getString(screen, "loginPwd", "");
		// The stored password is the Des3 encoding of the new one under LoginUtil.DES3_KEY, the
		// same form that login below is given.
		assertEquals(Des3.encode("newpass2", LoginUtil.DES3_KEY), stored);
		// The one-element array lets the anonymous callback pass its result out. It stays null
		// until either callback runs, which the wait below polls for.
		final String[] sessionId = new String[1];
		LoginUtil.login(screen, "13800000001", stored, new LoginUtil.ILoginUtil() {
			@Override
			public void success(LoginRsp result, List<LoginRsp> resultList) {
				sessionId[0] = result.getSessionId();
			}

			@Override
			public void error(String error) {
				// The prefix marks a refusal, so the assertion can tell it from a session id and
				// shows the error as its message.
				sessionId[0] = "refused: " + error;
			}
		});
		BackendRule.idleUntil(() -> sessionId[0] != null);
		assertFalse(sessionId[0], sessionId[0].startsWith("refused"));
	}

	@Test
	public void aWrongOldPasswordIsRefused() throws Exception {
		fill("wrong11", "newpass2", "newpass2");
		// The backend's refusal comes back as a toast after a round trip, so the test waits for
		// it; the screen stays open.
		BackendRule.idleUntil(() -> "The old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void aMismatchedConfirmationIsRefused() throws Exception {
		fill("secret1", "newpass2", "newpass3");
		// Checked straight after the click, with no wait, so the mismatch is caught on the screen
		// itself.
		assertEquals(screen.getString(R.string.settings_ativity_modular_modify_password_confirm_error),
				ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	/**
	 * Sets screen for the caller's assertions; the tap on tvDone submits all three fields at once.
	 */
	private void fill(String old, String password, String confirmation) throws Exception {
		backend.signedIn("13800000001", "secret1");
		screen = open(SettingsScreens.settings(), R.id.tvModyfyPassword, SettingsModifyPasswordActivity.class);
		set(screen, R.id.etOld, old);
		set(screen, R.id.etNew, password);
		set(screen, R.id.etNewConfirm, confirmation);
		screen.findViewById(R.id.tvDone).performClick();
	}

	private static void set(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
