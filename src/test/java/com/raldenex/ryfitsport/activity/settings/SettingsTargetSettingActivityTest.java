/*
 * Tests the goal screen reached from Settings: preset exercise goals, a weight goal chosen on a
 * wheel, and a custom goal whose kcal and steps are derived from each other. Saving goes through
 * the title bar's back and waits for the screen to finish. target() reopens the screen and waits
 * until one of its three goal views is visible, which shows the saved goal was loaded. One test
 * makes the backend refuse the save and checks that the chosen weight survives.
 */
package com.raldenex.ryfitsport.activity.settings;

import static com.raldenex.ryfitsport.activity.settings.SettingsScreens.open;
import static com.raldenex.ryfitsport.activity.settings.SettingsScreens.popup;
import static com.raldenex.ryfitsport.activity.settings.SettingsScreens.popupView;
import static com.raldenex.ryfitsport.activity.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import antistatic.spinnerwheel.AbstractWheel;

import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.server.BackendServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTargetSettingActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private SettingsActivity settings;

	@Before
	public void signIn() throws Exception {
		backend.signedIn("13800000001", "secret1");
		settings = SettingsScreens.settings();
	}

	@Test
	public void eachGoalIsSavedAndLoadedAgain() {
		SettingsTargetSettingActivity screen = target();
		// A new account starts on the health goal.
		assertEquals(screen.getString(R.string.target_health_number_text), text(screen, R.id.tvExerciseNumber));
		screen.findViewById(R.id.tvExerciseStrong).performClick();
		save(screen);
		screen = target();
		assertEquals(screen.getString(R.string.target_strong_number_text), text(screen, R.id.tvExerciseNumber));

		// The weight goal: its wheel starts at 30 kg.
		screen.findViewById(R.id.tvWeightSetting).performClick();
		((AbstractWheel) popupView(R.id.wvDoWeight)).setCurrentItem(35);
		// Item 35 on a wheel that starts at 30 kg gives 30 + 35 = 65 kg, shown as 65kg after
		// reloading.
		popup().dismiss();
		save(screen);
		screen = target();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llWeight).getVisibility());
		assertEquals("65kg", text(screen, R.id.tvWeight));
	}

	@Test
	public void aCustomGoalsKcalAndStepsFollowEachOther() {
		SettingsTargetSettingActivity screen = target();
		screen.findViewById(R.id.tvCustom).performClick();
		// One ratio links the two fields: 336 kcal gives 8000 steps, and 12500 steps gives 525
		// kcal, both at 0.042 kcal a step. The last field entered wins.
		enter(screen, R.id.etKalu, "336");
		assertEquals("8000", text(screen, R.id.etStep));
		enter(screen, R.id.etStep, "12500");
		assertEquals("525", text(screen, R.id.etKalu));
		save(screen);
		screen = target();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llCustom).getVisibility());
		assertEquals("525", text(screen, R.id.etKalu));
		assertEquals("12500", text(screen, R.id.etStep));
	}

	@Test
	public void aWeightGoalNotSavedCanBeSetAgain() {
		SettingsTargetSettingActivity screen = target();
		screen.findViewById(R.id.tvWeightSetting).performClick();
		((AbstractWheel) popupView(R.id.wvDoWeight)).setCurrentItem(35);
		popup().dismiss();
		// From here on, the server answers the target save with a refusal, so the weight goal is
		// not stored.
		backend.server.on("/user/targetSet.htm", params -> {
			throw new BackendServer.Refused("Please log in again");
		});
		// The refused save shows its message as a toast and leaves the screen open. Reopening the
		// picker must still show 65kg.
		screen.onBack(null);
		BackendRule.idleUntil(() -> "Please log in again".equals(ShadowToast.getTextOfLatestToast()));
		screen.findViewById(R.id.tvWeightSetting).performClick();
		assertEquals("65kg", text(screen, R.id.tvWeight));
	}

	private SettingsTargetSettingActivity target() {
		final SettingsTargetSettingActivity screen = open(settings, R.id.tvTargetSettings,
				SettingsTargetSettingActivity.class);
		// Any of the three views becoming visible means the loaded goal is shown: the number for a
		// preset, llWeight for a weight goal, llCustom for a custom one.
		BackendRule.idleUntil(() -> screen.findViewById(R.id.tvExerciseNumber).getVisibility() == View.VISIBLE
				|| screen.findViewById(R.id.llWeight).getVisibility() == View.VISIBLE
				|| screen.findViewById(R.id.llCustom).getVisibility() == View.VISIBLE);
		return screen;
	}

	/**
	 * Taps the field to open its text popup, types the number and dismisses the popup, which
	 * applies the value and recalculates the other field.
	 */
	private static void enter(SettingsTargetSettingActivity screen, int field, String number) {
		screen.findViewById(field).performClick();
		((EditText) popupView(R.id.etText)).setText(number);
		popup().dismiss();
	}

	/** The title bar's back saves the goal; the screen closes once it is saved. */
	private static void save(SettingsTargetSettingActivity screen) {
		// A null view is passed as the click source.
		screen.onBack(null);
		BackendRule.idleUntil(screen::isFinishing);
	}
}
