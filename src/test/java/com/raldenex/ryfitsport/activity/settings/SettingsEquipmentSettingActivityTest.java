/*
 * Drives the equipment-binding screen on a simulated phone that reports bluetooth LE and has its
 * adapter switched on, opened from Settings for a signed-in user. Time passes only when the tests
 * idle the main looper for a set time, so each scan, connection and timeout is reached by a wait
 * rather than in real time. The tests check the list's row count and the row's connected or
 * progress view. They drive pull-to-refresh with raw touch events, fire a scheduled alarm
 * directly, and check that closing the screen with no scale found leaves the home page able to
 * connect.
 */
package com.raldenex.ryfitsport.activity.settings;

import static com.raldenex.ryfitsport.activity.settings.SettingsScreens.open;
import static com.raldenex.ryfitsport.activity.settings.SettingsScreens.popupView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.HomePageOfSportOrSignsAty;
import com.raldenex.ryfitsport.activity.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsEquipmentSettingActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private SettingsEquipmentSettingActivity screen;

	/** A phone with bluetooth LE, switched on; the scale stand-in is near. */
	@Before
	public void openScreen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Both are set before the screen is opened below, so it starts with bluetooth LE present
		// and on; the home-page test switches the adapter off itself.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		backend.signedIn("13800000001", "secret1");
		screen = open(SettingsScreens.settings(), R.id.tvEquipmentBinding, SettingsEquipmentSettingActivity.class);
	}

	@Test
	public void theScaleIsFoundOnceAndConnected() {
		// Six seconds of looper time let the scan find the scale and connect to it. The count of 2
		// then needs repeated sightings of one scale to share a single row.
		wait(Duration.ofSeconds(6));
		ListView list = screen.findViewById(R.id.lvEquipmentList);
		// The pull-to-refresh header and one scale.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, row(list).findViewById(R.id.tvEquipmentConnected).getVisibility());
	}

	@Test
	public void aPullScansAgainAndATapStillConnects() {
		wait(Duration.ofSeconds(6));
		ListView list = screen.findViewById(R.id.lvEquipmentList);
		// Child 1 is the scale row and child 0 the refresh header. The drag starts 5 px into the
		// row and moves 400 px down, which pulls the header open.
		View scale = list.getChildAt(1);
		touch(list, MotionEvent.ACTION_DOWN, scale.getTop() + 5);
		touch(list, MotionEvent.ACTION_MOVE, scale.getTop() + 400);
		touch(list, MotionEvent.ACTION_UP, scale.getTop() + 400);
		ImageView refreshing = screen.findViewById(R.id.imgRefresh2);
		// Right after the release the refresh animation runs and the old scale row is gone, so the
		// adapter holds only the header.
		assertTrue(((AnimationDrawable) refreshing.getDrawable()).isRunning());
		assertEquals(1, list.getAdapter().getCount());

		wait(Duration.ofSeconds(6));
		assertEquals(2, list.getAdapter().getCount());
		// When the new scan ends, the refresh image is back to the still equ_refresh drawable.
		assertEquals(R.drawable.equ_refresh, shadowOf(refreshing.getDrawable()).getCreatedFromResId());
		// The row is fetched again because the rescan rebuilt the list; DOWN and UP at the same
		// point make a tap, not a drag.
		scale = list.getChildAt(1);
		touch(list, MotionEvent.ACTION_DOWN, scale.getTop() + 5);
		touch(list, MotionEvent.ACTION_UP, scale.getTop() + 5);
		// 200 ms after the tap the row shows its progress view, and one more second completes the
		// connection.
		wait(Duration.ofMillis(200));
		assertEquals(View.VISIBLE, row(list).findViewById(R.id.llProgress).getVisibility());
		wait(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, row(list).findViewById(R.id.tvEquipmentConnected).getVisibility());
	}

	/** Closed with no scale found (bluetooth declined), the screen leaves the home page's connection alone. */
	@Test
	public void theHomePageConnectsAfterTheScreenClosedWithNoScale() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		// With the adapter off, the screen runs its whole lifecycle, from setup to destroy,
		// without finding a scale; the adapter is then switched back on for the home page.
		Robolectric.buildActivity(SettingsEquipmentSettingActivity.class).setup().pause().stop().destroy();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		HomePageOfSportOrSignsAty home = Robolectric.buildActivity(HomePageOfSportOrSignsAty.class).setup().get();
		((ViewPager) home.findViewById(R.id.viewPager_on_sport_signs_page)).setCurrentItem(1);
		// Page 1 of the pager holds the checked text; two seconds let the home page connect by
		// itself.
		wait(Duration.ofSeconds(2));
		assertEquals("已连接到设备,可上秤测量", Screens.text(home, R.id.recommend_txt_view));
	}

	@Test
	public void aScaleNotConnectedInTimeCanBeConnectedAgain() {
		// Found; 20 s after the connection was asked for, it is not there yet.
		wait(Duration.ofMillis(500));
		// Instead of waiting out the time, the next alarm the screen scheduled is fired directly,
		// and the looper is idled so the work it triggers runs.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = screen.findViewById(R.id.lvEquipmentList);
		// After the timeout the row's progress view is gone and a popup is shown; its
		// tvNoUpdateDone button asks for the connection again.
		assertEquals(View.GONE, row(list).findViewById(R.id.llProgress).getVisibility());

		popupView(R.id.tvNoUpdateDone).performClick();
		wait(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, row(list).findViewById(R.id.tvEquipmentConnected).getVisibility());
	}

	/**
	 * Builds a fresh view for adapter position 1, the scale row, rather than taking a list child,
	 * so the view reflects the adapter's current state even if the row is not laid out.
	 */
	private static View row(ListView list) {
		return list.getAdapter().getView(1, null, list);
	}

	/**
	 * A single-pointer event at x 10 and the given y, with zero times; callers send DOWN, MOVE and
	 * UP in that order so the list sees one gesture.
	 */
	private static void touch(View view, int action, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	/**
	 * Advances the main looper's clock by the given time and runs every task that falls due within
	 * it.
	 */
	private static void wait(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}
}
