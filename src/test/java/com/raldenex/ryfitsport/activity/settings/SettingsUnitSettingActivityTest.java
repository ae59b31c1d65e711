/*
 * Checks the unit screen. Choices load from the backend, switches flip them, and leaving through
 * back saves them and keeps them for the rest of the app through UnitUtil. A unit counts as chosen
 * when its text colour equals unit_text_color_green, and each wait polls for that colour. A second
 * test sends a raw tap with a sub-pixel shift to show it still works as a click.
 */
package com.raldenex.ryfitsport.activity.settings;

import static com.raldenex.ryfitsport.activity.settings.SettingsScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.util.UnitUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsUnitSettingActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	@Test
	public void theChosenUnitsAreSavedAndKeptForTheApp() throws Exception {
		backend.signedIn("13800000001", "secret1");
		SettingsActivity settings = SettingsScreens.settings();
		final SettingsUnitSettingActivity screen = open(settings, R.id.tvUnitSettings, SettingsUnitSettingActivity.class);
		// Loaded from the backend: metric.
		BackendRule.idleUntil(() -> chosen(screen, R.id.tvDistanceKm));
		// Each switch flips one pair away from its loaded metric choice: distance to mile, and
		// weight to the other unit.
		screen.findViewById(R.id.rsDistance).performClick();
		screen.findViewById(R.id.rsWeight).performClick();
		screen.onBack(null);
		BackendRule.idleUntil(screen::isFinishing);
		// It closes pushing right: the screen below comes in, this one goes out.
		assertEquals(R.anim.push_right_in, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.push_right_out, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
		// UnitUtil holds the units as strings: "1" for the flipped distance and weight, "0" for
		// the untouched speed.
		assertEquals("1", UnitUtil.getUnitDistance(screen));
		assertEquals("1", UnitUtil.getUnitWeight(screen));
		assertEquals("0", UnitUtil.getUnitSpeed(screen));

		// Reopened, the screen shows the saved state: the flipped distance and weight, with height
		// and speed left as they were.
		final SettingsUnitSettingActivity again = open(settings, R.id.tvUnitSettings, SettingsUnitSettingActivity.class);
		BackendRule.idleUntil(() -> chosen(again, R.id.tvDistanceMile));
		assertTrue(chosen(again, R.id.tvWeightBang));
		assertTrue(chosen(again, R.id.tvHeightCm));
		assertFalse(chosen(again, R.id.tvSpeedMile));
	}

	/** The chosen unit is shown green. */
	private static boolean chosen(Activity screen, int unit) {
		// The colour resource is read as text and parsed, so it must be a form that
		// Color.parseColor accepts.
		return ((TextView) screen.findViewById(unit)).getCurrentTextColor()
				== Color.parseColor(screen.getString(R.color.unit_text_color_green));
	}

	/** A tap whose finger shifts a fraction of a pixel, as on a touchscreen, turns the switch. */
	@Test
	public void aTapThatShiftsAFractionOfAPixelTurnsTheSwitch() throws Exception {
		backend.signedIn("13800000001", "secret1");
		final SettingsUnitSettingActivity screen = open(SettingsScreens.settings(), R.id.tvUnitSettings,
				SettingsUnitSettingActivity.class);
		BackendRule.idleUntil(() -> chosen(screen, R.id.tvDistanceKm));
		View distance = screen.findViewById(R.id.rsDistance);
		// DOWN at (20, 16), then UP at (20.4, 16.3) 90 ms later: 0.4 px across and 0.3 px down.
		// The idle lets the resulting click run.
		distance.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 16, 0));
		distance.dispatchTouchEvent(MotionEvent.obtain(0, 90, MotionEvent.ACTION_UP, 20.4f, 16.3f, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(chosen(screen, R.id.tvDistanceMile));
	}
}
