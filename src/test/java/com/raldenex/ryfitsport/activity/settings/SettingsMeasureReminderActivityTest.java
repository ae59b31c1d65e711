/*
 * Covers measurement reminders: switching them on, saving them through the title bar's back, and
 * the daily alarms that result. Each save waits for the screen to finish and then idles the
 * looper. The scheduled alarms are then read back as sorted HH:mm times, and each one is checked
 * to repeat daily. Reopening the screen waits for its backend query's progress dialog to close
 * before the loaded state is asserted. Firing an alarm checks the notification it posts.
 */
package com.raldenex.ryfitsport.activity.settings;

import static com.raldenex.ryfitsport.activity.settings.SettingsScreens.open;
import static com.raldenex.ryfitsport.activity.settings.SettingsScreens.popup;
import static com.raldenex.ryfitsport.activity.settings.SettingsScreens.popupView;
import static com.raldenex.ryfitsport.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import antistatic.spinnerwheel.AbstractWheel;

import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsMeasureReminderActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	@Test
	public void aReminderIsSavedAndItsAlarmNotifies() throws Exception {
		SettingsActivity settings = signedIn();
		SettingsMeasureReminderActivity screen = reminders(settings);
		// Turning the custom reminder on opens the time picker popup. Wheel items 21 and 45 give
		// 21:45, and dismissing the popup takes the choice.
		screen.findViewById(R.id.rsCustomRemider).performClick();
		((AbstractWheel) popupView(R.id.wvHour)).setCurrentItem(21);
		((AbstractWheel) popupView(R.id.wvMinute)).setCurrentItem(45);
		popup().dismiss();
		save(screen);
		assertEquals(List.of("21:45"), alarmTimes(settings));

		// Saved on the backend: shown again.
		screen = reminders(settings);
		assertEquals("21:45", text(screen, R.id.tvCustomRemiderTime));

		// The saved alarm is fired directly, and the looper is idled so what it triggers runs
		// before the notification is read.
		ScheduledAlarm alarm = alarms(settings).getScheduledAlarms().get(0);
		alarms(settings).fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by id 100, and its text must be the notification_content
		// string.
		Notification notification = shadowOf(notifications).getNotification(100);
		assertEquals(settings.getString(R.string.notification_content), shadowOf(notification).getContentText());
	}

	@Test
	public void eachReminderHasItsAlarmTime() throws Exception {
		SettingsActivity settings = signedIn();
		SettingsMeasureReminderActivity screen = reminders(settings);
		// Morning and night are switched on without a picker, so they use their preset times,
		// 07:30 and 23:00.
		screen.findViewById(R.id.rsMorningRemider).performClick();
		screen.findViewById(R.id.rsNightRemider).performClick();
		save(screen);
		assertEquals(List.of("07:30", "23:00"), alarmTimes(settings));

		// The morning one off: its alarm is cancelled.
		screen = reminders(settings);
		// A second click turns the morning reminder off. The save must cancel its alarm and leave
		// the night one scheduled.
		screen.findViewById(R.id.rsMorningRemider).performClick();
		save(screen);
		assertEquals(List.of("23:00"), alarmTimes(settings));
	}

	private SettingsActivity signedIn() throws Exception {
		backend.signedIn("13800000001", "secret1");
		return SettingsScreens.settings();
	}

	/**
	 * Opens the reminder screen from settings, then polls until the newest dialog is no longer
	 * showing, which means the backend query has answered.
	 */
	private static SettingsMeasureReminderActivity reminders(SettingsActivity settings) {
		SettingsMeasureReminderActivity screen = open(settings, R.id.tvMeasurementRemider,
				SettingsMeasureReminderActivity.class);
		// The query answers (and closes its progress dialog).
		BackendRule.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	/**
	 * onBack with a null view starts the save. After the screen finishes, one more idle runs
	 * whatever was posted while it finished, before the alarms are read.
	 */
	private static void save(SettingsMeasureReminderActivity screen) {
		screen.onBack(null);
		BackendRule.idleUntil(screen::isFinishing);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ShadowAlarmManager alarms(Context context) {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	/** The daily alarms, as HH:mm. */
	private static List<String> alarmTimes(Context context) {
		List<String> times = new ArrayList<String>();
		for (ScheduledAlarm alarm : alarms(context).getScheduledAlarms()) {
			// Every alarm must repeat at AlarmManager.INTERVAL_DAY; triggerAtTime is formatted in
			// the default time zone.
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
			times.add(new SimpleDateFormat("HH:mm").format(new Date(alarm.triggerAtTime)));
		}
		// Natural-order sorting removes the order of scheduling: alarms set night first still give
		// [07:30, 23:00].
		times.sort(null);
		return times;
	}

	/** The picker of a midnight reminder opens on 00 and, closed unmoved, keeps it. */
	@Test
	public void aMidnightReminderKeepsItsHourWhenThePickerClosesUnmoved() throws Exception {
		SettingsMeasureReminderActivity screen = reminders(signedIn());
		// Wheel items 0 and 15 give 00:15.
		screen.findViewById(R.id.rsCustomRemider).performClick();
		((AbstractWheel) popupView(R.id.wvHour)).setCurrentItem(0);
		((AbstractWheel) popupView(R.id.wvMinute)).setCurrentItem(15);
		popup().dismiss();
		// Off and on again: the picker opens on 00:15.
		screen.findViewById(R.id.rsCustomRemider).performClick();
		screen.findViewById(R.id.rsCustomRemider).performClick();
		// The reopened picker closes without either wheel being moved, so the shown time must
		// still have hour 0.
		popup().dismiss();
		assertEquals("00:15", text(screen, R.id.tvCustomRemiderTime));
	}
}
