/*
 * Follows the app's start: the opening page, the help pager on first run, the start screen with
 * its version, then login or the home page. Screens.wait advances a screen by milliseconds, and
 * Screens.next takes the screen started next, so each step asserts where the flow leads. Later
 * runs use the account stored by BackendRule.signedIn, and one test overwrites the stored password
 * to get a refused auto-login.
 */
package com.raldenex.ryfitsport.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.raldenex.chronocloudprojectlibs.util.Des3;
import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.Screens;
import com.raldenex.ryfitsport.activity.login.LoginActivity;
import com.raldenex.ryfitsport.activity.settings.SettingsHelpActivity;
import com.raldenex.ryfitsport.util.LoginUtil;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The home page is checked only by class name, through Screens.started.
	 */
	private static final String HOME = "com.raldenex.ryfitsport.activity.HomePageOfSportOrSignsAty";

	@Rule
	public BackendRule backend = new BackendRule();

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void firstRunShowsTheHelpThenLogin() {
		OpenPageActivity open = Robolectric.buildActivity(OpenPageActivity.class).setup().get();
		// After 2100 ms with no stored login, the opening page starts help with isOne set.
		Screens.wait(open, 2100);
		SettingsHelpActivity help = Screens.next(SettingsHelpActivity.class);
		assertTrue(help.getIntent().getBooleanExtra("isOne", false));
		ViewPager pager = (ViewPager) help.findViewById(R.id.vpHelp);
		assertEquals(5, pager.getAdapter().getCount());
		// Five swipes: through the four pages after the first, then past the last one.
		for (int page = 0; page < 5; page++) {
			pager.beginFakeDrag();
			// Dragging by minus one page width moves the pager forward by one page; the 1000 ms
			// wait lets the page settle and any screen change run.
			pager.fakeDragBy(-pager.getWidth());
			pager.endFakeDrag();
			Screens.wait(help, 1000);
		}
		StartActivity start = Screens.next(StartActivity.class);
		assertEquals("Version 1.0", Screens.text(start, R.id.tv_version));
		Screens.wait(start, 2100);
		Screens.next(LoginActivity.class);
	}

	@Test
	public void laterRunsLogInWithTheStoredLogin() throws Exception {
		backend.signedIn("13800000001", "secret1");
		Robolectric.buildActivity(OpenPageActivity.class).setup();
		Screens.wait(Screens.next(StartActivity.class), 2100);
		Screens.started(HOME);
		// A non-empty stored sessionId shows the automatic login succeeded.
		assertTrue(SharePreferencesUtil.getString(context, "sessionId", "").length() > 0);
	}

	@Test
	public void aRefusedAutoLoginShowsItsErrorThenLogin() throws Exception {
		backend.signedIn("13800000001", "secret1");
		// Replaces the stored password with the Des3 form of one the backend does not hold, so the
		// auto-login is refused with the toast checked below.
		SharePreferencesUtil.addString(context, "loginPwd", Des3.encode("changed1", LoginUtil.DES3_KEY));
		Robolectric.buildActivity(OpenPageActivity.class).setup();
		Screens.wait(Screens.next(StartActivity.class), 2100);
		Screens.toast("Wrong password");
		Screens.next(LoginActivity.class);
	}
}
