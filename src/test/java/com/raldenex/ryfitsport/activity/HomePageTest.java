package com.raldenex.ryfitsport.activity;

import static com.raldenex.ryfitsport.activity.SportScreens.home;
import static com.raldenex.ryfitsport.activity.SportScreens.runUntil;
import static com.raldenex.ryfitsport.activity.SportScreens.saved;
import static com.raldenex.ryfitsport.activity.SportScreens.started;
import static com.raldenex.ryfitsport.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.activity.data.ExerciseSingleActivity;
import com.raldenex.ryfitsport.activity.data.SignSingleActivity;
import com.raldenex.ryfitsport.activity.settings.SettingsActivity;
import com.raldenex.ryfitsport.application.RyFitApplication;
import com.raldenex.ryfitsport.service.CountStepService;
import com.raldenex.ryfitsport.service.KeepLoginService;
import com.raldenex.ryfitsport.util.UnitUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	@Rule
	public BackendRule backend = new BackendRule();

	@After
	public void clearSettings() {
		System.clearProperty("ryfitsport.weather");
		System.clearProperty("ryfitsport.scale.weight");
	}

	@Test
	public void sportPageShowsWeatherGoalAndTodaysKcalAndItsMenu() throws Exception {
		backend.signedIn("13800000001", "secret1");
		System.setProperty("ryfitsport.weather", "7,18.6");
		// a workout saved earlier today
		Screens.login("13800000001", "secret1");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		saved("sportType", "2", "beginTime", today + " 00:00:01", "endTime", today + " 00:30:01", "useSeconds", "1800",
				"useKcal", "210");
		HomePageOfSportOrSignsAty home = home().get();
		runUntil(() -> text(home, R.id.not_done_txtView).equals("210大卡"));

		assertEquals(R.drawable.sport_background_xy,
				shadowOf(home.findViewById(R.id.sportview_relativeLay).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.sport_weather_really_xy, resource(home, R.id.weatherImg));
		assertEquals("18℃", text(home, R.id.real_time_temperature_txtView_sport));
		assertEquals(home.getString(R.string.recommend_txt).split("#")[3], text(home, R.id.sport_commend_txtView));
		assertEquals("目标420大卡", text(home, R.id.goal_to_finish_txtView_sport));
		assertEquals("50%", text(home, R.id.have_finished_percent_txtview));
		// A tap shows the goal and what is done as steps, the next one as kcal again.
		home.findViewById(R.id.not_done_txtView).performClick();
		assertEquals("目标10000步", text(home, R.id.goal_to_finish_txtView_sport));
		assertEquals("5000步", text(home, R.id.not_done_txtView));
		home.findViewById(R.id.not_done_txtView).performClick();
		assertEquals("目标420大卡", text(home, R.id.goal_to_finish_txtView_sport));
		assertEquals("210大卡", text(home, R.id.not_done_txtView));

		home.findViewById(R.id.other_selection_layout).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.settingTxtVeiw).performClick();
		assertEquals(SettingsActivity.class.getName(), started(home));
		home.findViewById(R.id.club_txtView).performClick();
		assertEquals(ClubActivity.class.getName(), started(home));
		home.findViewById(R.id.data_txtView).performClick();
		assertEquals(ExerciseSingleActivity.class.getName(), started(home));

		home.onBackPressed();
		assertTrue(!home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertEquals(KeepLoginService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void bodyPageShowsTheStandardWeightWithoutAWeightGoal() throws Exception {
		backend.signedIn("13800000001", "secret1");
		HomePageOfSportOrSignsAty home = home().get();
		((ViewPager) home.findViewById(R.id.viewPager_on_sport_signs_page)).setCurrentItem(1);

		// 20 x 1.75 m x 1.75 m = 61.25 kg, from 70 kg.
		assertEquals("61.2kg", text(home, R.id.standard_weight_txtView));
		assertEquals("还需再减", text(home, R.id.you_should_reduce));
		assertEquals("8.8kg", text(home, R.id.reduce_weight));
		assertEquals("70", text(home, R.id.user_weight));
		assertEquals("BMI", text(home, R.id.tizhen_txt1));
		assertEquals(R.drawable.bmi, resource(home, R.id.firstDataImg));
		assertEquals("脂肪率", text(home, R.id.tizhen_txt2));
		assertEquals("含水重量", text(home, R.id.tizhen_txt3));
		assertEquals("年龄结果", text(home, R.id.tizhen_txt4));
		assertEquals(home.getString(R.string.sport_or_signs_aty_signs_data), text(home, R.id.data_txtView));
	}

	@Test
	public void aWeightGoalGivesTheDailyGoalByTheFormula() throws Exception {
		backend.signedIn("13800000001", "secret1");
		backend.server.setTarget("13800000001", "2", "420", "65");
		HomePageOfSportOrSignsAty home = home().get();

		// |61.25 - 70| kg x 7700 = 67375, shown in kcal.
		assertEquals("目标67大卡", text(home, R.id.goal_to_finish_txtView_sport));
		assertEquals("目标65kg", text(home, R.id.standard_weight_txtView));
		assertEquals("5.0kg", text(home, R.id.reduce_weight));
	}

	@Test
	public void poundsShowTheWeightsInPounds() throws Exception {
		backend.signedIn("13800000001", "secret1");
		backend.server.setTarget("13800000001", "2", "420", "65");
		UnitUtil.setUnit(RuntimeEnvironment.getApplication(), "0", "0", "1", "0");
		HomePageOfSportOrSignsAty home = home().get();

		assertEquals("目标143lb", text(home, R.id.standard_weight_txtView));
		assertEquals("11.0lb", text(home, R.id.reduce_weight));
		assertEquals("154.0", text(home, R.id.user_weight));
	}

	@Test
	public void theScaleMeasuresAndTheRecordOpens() throws Exception {
		backend.signedIn("13800000001", "secret1");
		// 30 years old since 10 days.
		Calendar born = Calendar.getInstance();
		born.add(Calendar.YEAR, -30);
		born.add(Calendar.DAY_OF_MONTH, -10);
		backend.server.setProfile("13800000001", "Tester", "1", new SimpleDateFormat("yyyy-MM-dd").format(born.getTime()),
				"175", "70");
		System.setProperty("ryfitsport.scale.weight", "68.5");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		HomePageOfSportOrSignsAty home = home().get();
		((ViewPager) home.findViewById(R.id.viewPager_on_sport_signs_page)).setCurrentItem(1);

		// Scan, connect to the scale, send the profile; the first weight opens the measuring screen.
		runUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		MeasurementActivity measuring = Screens.next(MeasurementActivity.class);
		assertEquals(R.drawable.scaleboy, shadowOf(((ImageView) measuring.findViewById(R.id.measure_user_sex))
				.getDrawable()).getCreatedFromResId());
		runUntil(() -> shadowOf(measuring).peekNextStartedActivity() != null);

		assertEquals(SignSingleActivity.class.getName(), started(measuring));
		assertTrue(measuring.isFinishing());
		Map<String, String> record = backend.server.records("13800000001", false).get(0);
		assertEquals("68.5", record.get("weight"));
		assertEquals("C8B21E000001", record.get("devcode"));
		// The scale's body age for a man of 30: 30 + (17.5% body fat - 20) / 2.
		assertEquals("29.0", record.get("bodyage"));
	}

	@Test
	public void stepsOfTheStepCounterShowOnTheSportPage() throws Exception {
		backend.signedIn("13800000001", "secret1");
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
		shadowOf(sensors).addSensor(counter);
		HomePageOfSportOrSignsAty home = home().get();

		// The login started KeepLoginService, the home page the step counter.
		Intent service;
		do {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!service.getComponent().getClassName().equals(CountStepService.class.getName()));
		Robolectric.buildService(CountStepService.class, service).create();
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[] { 5000 }).build());
		// The counter goes on reporting: an answer of the page's own loads shows the kcal again until the next report.
		BackendRule.idleUntil(() -> {
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[] { 5012 }).build());
			return text(home, R.id.not_done_txtView).equals("12");
		});
	}

	@Test
	public void poundsShowOnADeviceWhoseDecimalMarkIsAComma() throws Exception {
		backend.signedIn("13800000001", "secret1");
		backend.server.setTarget("13800000001", "2", "420", "65");
		UnitUtil.setUnit(RuntimeEnvironment.getApplication(), "0", "0", "1", "0");
		Locale device = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			HomePageOfSportOrSignsAty home = home().get();

			assertEquals("目标143lb", text(home, R.id.standard_weight_txtView));
			assertEquals("11,0lb", text(home, R.id.reduce_weight));
			assertEquals("154,0", text(home, R.id.user_weight));

			// With no weight goal, the standard weight at BMI 20.
			backend.server.setTarget("13800000001", "2", "420", "0");
			home = home().get();
			assertEquals("135lb", text(home, R.id.standard_weight_txtView));
		} finally {
			Locale.setDefault(device);
		}
	}

	private static int resource(android.app.Activity activity, int imageId) {
		return shadowOf(((ImageView) activity.findViewById(imageId)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aFailedUploadIsShownAndTheNextWeighingMeasuresAgain() throws Exception {
		backend.signedIn("13800000001", "secret1");
		System.setProperty("ryfitsport.scale.weight", "68.5");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		HomePageOfSportOrSignsAty home = home().get();
		((ViewPager) home.findViewById(R.id.viewPager_on_sport_signs_page)).setCurrentItem(1);
		runUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(MeasurementActivity.class.getName(), started(home));

		// The network fails before the reading is uploaded.
		backend.server.stop();
		runUntil(() -> home.getString(R.string.no_internet).equals(ShadowToast.getTextOfLatestToast()));
		RyFitApplication._bluetoothOpration.selectUserScale("09", "175", "30", "01");
		runUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(MeasurementActivity.class.getName(), started(home));
	}

	@Test
	public void theTipsTimersAndTheScanEndWithTheHomePage() throws Exception {
		backend.signedIn("13800000001", "secret1");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<HomePageOfSportOrSignsAty> controller = home();
		HomePageOfSportOrSignsAty home = controller.get();
		((ViewPager) home.findViewById(R.id.viewPager_on_sport_signs_page)).setCurrentItem(1);
		controller.pause().stop().destroy();

		// No scan (found after 0.5 s) nor retry (after 3 s) connects to the scale for it.
		SportScreens.idle(10000);
		assertFalse(home.isConnected);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && Arrays.toString(thread.getStackTrace()).contains("ScheduledThreadPoolExecutor")) {
				thread.join(5000);
				assertFalse(thread.getName(), thread.isAlive());
			}
		}
	}
}
