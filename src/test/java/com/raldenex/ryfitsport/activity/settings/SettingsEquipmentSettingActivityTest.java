package com.raldenex.ryfitsport.activity.settings;

import static com.raldenex.ryfitsport.activity.settings.SettingsScreens.open;
import static com.raldenex.ryfitsport.activity.settings.SettingsScreens.popupView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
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
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		backend.signedIn("13800000001", "secret1");
		screen = open(SettingsScreens.settings(), R.id.tvEquipmentBinding, SettingsEquipmentSettingActivity.class);
	}

	@Test
	public void theScaleIsFoundOnceAndConnected() {
		wait(Duration.ofSeconds(6));
		ListView list = screen.findViewById(R.id.lvEquipmentList);
		// The pull-to-refresh header and one scale.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, row(list).findViewById(R.id.tvEquipmentConnected).getVisibility());
	}

	@Test
	public void aScaleNotConnectedInTimeCanBeConnectedAgain() {
		// Found; 20 s after the connection was asked for, it is not there yet.
		wait(Duration.ofMillis(500));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = screen.findViewById(R.id.lvEquipmentList);
		assertEquals(View.GONE, row(list).findViewById(R.id.llProgress).getVisibility());

		popupView(R.id.tvNoUpdateDone).performClick();
		wait(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, row(list).findViewById(R.id.tvEquipmentConnected).getVisibility());
	}

	private static View row(ListView list) {
		return list.getAdapter().getView(1, null, list);
	}

	private static void wait(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}
}
