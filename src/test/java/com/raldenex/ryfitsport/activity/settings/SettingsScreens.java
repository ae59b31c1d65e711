package com.raldenex.ryfitsport.activity.settings;

import static com.raldenex.ryfitsport.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.HomePageOfSportOrSignsAty;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Settings of a signed-in user (BackendRule.signedIn), and the screens that its rows open. */
final class SettingsScreens {

	private SettingsScreens() {
	}

	/** Settings, once it shows the user's name (it logs in with the stored account). */
	static SettingsActivity settings() {
		final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		BackendRule.idleUntil(() -> text(settings, R.id.etSettingsName).length() > 0);
		return settings;
	}

	/** Settings as the home page's menu opens it. */
	static SettingsActivity fromHomeMenu() {
		HomePageOfSportOrSignsAty home = Robolectric.buildActivity(HomePageOfSportOrSignsAty.class).setup().get();
		home.findViewById(R.id.other_selection_layout).performClick();
		popupView(R.id.settingTxtVeiw).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		BackendRule.idleUntil(() -> text(settings, R.id.etSettingsName).length() > 0);
		return settings;
	}

	/** Clicks the view viewId of from and builds the screen that it started, which must be a T. */
	static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
		return start(from, viewId, screen).get();
	}

	static <T extends Activity> ActivityController<T> start(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** The popup shown last (dialogs and pickers of these screens are popups). */
	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static View popupView(int viewId) {
		return popup().getContentView().findViewById(viewId);
	}

}
