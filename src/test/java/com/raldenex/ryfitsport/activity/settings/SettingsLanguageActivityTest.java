/*
 * Checks that picking a language restarts the app and that Settings then shows its title and
 * password row in that language. One test tries the four choices in turn, starting from English.
 */
package com.raldenex.ryfitsport.activity.settings;

import static com.raldenex.ryfitsport.activity.settings.SettingsScreens.open;
import static com.raldenex.ryfitsport.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.welcome.OpenPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsLanguageActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	@Test
	public void theAppRestartsInTheChosenLanguage() throws Exception {
		backend.signedIn("13800000001", "secret1");
		SettingsActivity settings = SettingsScreens.settings();
		assertEquals("Settings", text(settings, R.id.tvSettingsTitle));
		// The first check reuses the Settings just shown, and the later ones build a new one.
		// English comes last, so the app ends in the language it started in.
		check(settings, R.id.TvChinese, "设置", "修改密码");
		check(SettingsScreens.settings(), R.id.TvJapanese, "設定", "パスワード変更");
		check(SettingsScreens.settings(), R.id.TvKorea, "설정", "비밀번호 변경");
		check(SettingsScreens.settings(), R.id.TvEnglish, "Settings", "Change password");
	}

	/** Picks language on the language screen; the app restarts, and Settings shows title and row. */
	private static void check(SettingsActivity settings, int language, String title, String row) {
		SettingsLanguageActivity screen = open(settings, R.id.tvLanguageSettings, SettingsLanguageActivity.class);
		screen.findViewById(language).performClick();
		// The click must start the opening page with FLAG_ACTIVITY_CLEAR_TASK, which clears the
		// whole task, rather than only closing this screen.
		Intent restart = shadowOf(screen).getNextStartedActivity();
		assertEquals(OpenPageActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		// A newly built Settings plays the restarted app, and its texts show the choice was kept.
		SettingsActivity again = SettingsScreens.settings();
		assertEquals(title, text(again, R.id.tvSettingsTitle));
		assertEquals(row, text(again, R.id.tvModyfyPassword));
	}
}
