/*
 * Robolectric tests that drive the workout screens much as a user would: from the home page to the
 * sport selection screen, then the indoor or outdoor workout, its report, and the day's list of
 * saved records. Each test signs in through the backend rule and checks both what the screens show
 * and the records the rule's server holds. The system properties "ryfitsport.weather" and
 * "ryfitsport.gps" feed the weather and the position fixes. Time is moved forward on the main
 * looper with idle, so that timers tick and fixes arrive. The wheel and latestPopup helpers only
 * search the popup opened most recently, so each popup must be opened before its wheel is used.
 */
package com.raldenex.ryfitsport.activity;

import static com.raldenex.ryfitsport.activity.SportScreens.home;
import static com.raldenex.ryfitsport.activity.SportScreens.idle;
import static com.raldenex.ryfitsport.activity.SportScreens.saved;
import static com.raldenex.ryfitsport.activity.SportScreens.started;
import static com.raldenex.ryfitsport.activity.Screens.answer;
import static com.raldenex.ryfitsport.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.data.ExerciseSingleActivity;
import com.raldenex.ryfitsport.application.RyFitApplication;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.db.model.ReportOfInDoorSportBean;
import com.raldenex.ryfitsport.db.model.ReportOfOutDoorSportBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
// The native graphics show the windows, so that the workout timers tick.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkoutTest {

	/**
	 * The login name signed in before each test, and the user whose saved records the assertions
	 * read from backend.server.
	 */
	private static final String USER = "13800000001";

	@Rule
	public BackendRule backend = new BackendRule();

	/**
	 * Sport names from the comma-separated sport_category string; an index here matches the grid
	 * position given to pick and the sportType that is stored, for example pick 5 gives sportType
	 * 5 and sports[5].
	 */
	private String[] sports;

	@Before
	public void setUp() throws Exception {
		backend.signedIn(USER, "secret1");
		// Weather "7" and temperature "18.6", which the indoor report later shows as "18.6℃ 小雨".
		System.setProperty("ryfitsport.weather", "7,18.6");
		sports = RuntimeEnvironment.getApplication().getString(R.string.sport_category).split(",");
	}

	@After
	public void clearSettings() {
		// Both properties are cleared after every test, so a weather or GPS track set by one test
		// cannot reach the next one; only some tests set a track at all.
		System.clearProperty("ryfitsport.weather");
		System.clearProperty("ryfitsport.gps");
	}

	@Test
	public void aSportAndAGoalLeadToTheIndoorOrTheOutdoorWorkout() {
		// Pressing forward before any sport is picked shows an alert dialog instead of starting a
		// workout.
		SelectSportActivity select = Screens.next(SelectSportActivity.class, home().get(), R.id.rWu_img);
		select.findViewById(R.id.forward_arrow_img).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// An indoor sport takes the kcal goal away, an outdoor one gives it back.
		pick(select, 0);
		// Picking an indoor sport (0) and then an outdoor one (5) must make the kcal goal
		// clickable again.
		pick(select, 5);
		assertTrue(select.findViewById(R.id.set_Calorie_Img).isClickable());
		select.findViewById(R.id.set_Calorie_Img).performClick();
		// Wheel item 2 shows as "300  大卡"; the two spaces are part of the text the report bean
		// later carries.
		wheel(R.id.do_exercise_caluli_wheel).setCurrentItem(2);
		assertEquals("300  大卡", text(select, R.id.setCalorieTxtView));
		latestPopup().dismiss();
		select.findViewById(R.id.set_Calorie_Img).performClick();
		// Reopening the popup must keep the wheel at the item chosen before, not reset it.
		assertEquals(2, wheel(R.id.do_exercise_caluli_wheel).getCurrentItem());
		latestPopup().dismiss();
		// An indoor tap between keeps the chosen kcal goal for the outdoor sport.
		pick(select, 1);
		assertFalse(select.findViewById(R.id.set_Calorie_Img).isClickable());
		pick(select, 5);
		assertEquals("300  大卡", text(select, R.id.setCalorieTxtView));
		// A goal that has been set is shown in black.
		assertEquals(Color.BLACK, ((TextView) select.findViewById(R.id.setCalorieTxtView)).getCurrentTextColor());
		select.findViewById(R.id.forward_arrow_img).performClick();
		// targetType 2 stands for a kcal goal here; the same bean keeps the sport index, the name
		// and the goal text that the outdoor screen reads.
		assertEquals(OutDoorSportActivity.class.getName(), started(select));
		ReportOfOutDoorSportBean outdoor = app().getOutdoorReportBean();
		assertEquals(5, outdoor.getSportType());
		assertEquals(2, outdoor.getTargetType());
		assertEquals(sports[5], outdoor.getExerciseName());
		assertEquals("300  大卡", outdoor.getUser_set_exercise_fat_burning());

		// An indoor sport with no goal gives targetType 0; the next test shows that a time goal
		// gives 1.
		pick(select, 1);
		select.findViewById(R.id.not_set_goal_img).performClick();
		select.findViewById(R.id.forward_arrow_img).performClick();
		assertEquals(InDoorsSportActivity.class.getName(), started(select));
		ReportOfInDoorSportBean indoor = app().getIndoorReportBean();
		assertEquals(1, indoor.getSport_category_index());
		assertEquals(0, indoor.getTargetType());
		assertEquals(sports[1], indoor.getExerciseName());
	}

	@Test
	public void anIndoorWorkoutReachesItsTimeGoalAndItsReportIsSaved() throws Exception {
		SelectSportActivity select = Screens.next(SelectSportActivity.class, home().get(), R.id.rWu_img);
		// Index 2 is an indoor sport, so the time wheel is the goal used.
		pick(select, 2);
		// Closed unmoved, the popup sets the time that its wheel shows; reopened, it shows that time.
		select.findViewById(R.id.set_take_exercise_time_img).performClick();
		latestPopup().dismiss();
		// Wheel item n is shown as n+1 minutes: unmoved item 1 shows "2  min", and item 0, chosen
		// next, makes a 1-minute goal, stored as target "1".
		assertEquals("2  min", text(select, R.id.set_time_txtview_on_selectAty));
		select.findViewById(R.id.set_take_exercise_time_img).performClick();
		assertEquals(1, wheel(R.id.do_exercise_time_wheel).getCurrentItem());
		wheel(R.id.do_exercise_time_wheel).setCurrentItem(0);
		InDoorsSportActivity workout = Screens.next(InDoorsSportActivity.class, select, R.id.forward_arrow_img);

		// 61 s of looper time passes the 1-minute goal by one second, so the goal text is visible
		// by now.
		idle(61000);
		assertEquals(View.VISIBLE, workout.findViewById(R.id.finish_goal_txtView).getVisibility());
		assertEquals(workout.getString(R.string.finish_goal_exercise) + 1 + workout.getString(R.string.minute),
				text(workout, R.id.finish_goal_txtView));
		// Pausing must freeze the chronometer; 30 s of idle time later its text is the same.
		workout.findViewById(R.id.click_to_stop_or_restart_indoor).performClick();
		String paused = text(workout, R.id.exercise_time_ChronometerView_indoorSport);
		idle(30000);
		assertEquals(paused, text(workout, R.id.exercise_time_ChronometerView_indoorSport));
		workout.findViewById(R.id.click_to_stop_or_restart_indoor).performClick();
		idle(5000);
		ReportOfInDoorsSportActivity report = Screens.next(ReportOfInDoorsSportActivity.class, workout,
				R.id.click_to_finish_indoor);
		String spent = text(report, R.id.indoor_time_spend);
		// 61 s before the pause and 5 s after it make about 66 s of workout; the zero-padded
		// HH:MM:SS strings sort like times, so "00:01:05" leaves a second of slack.
		assertTrue(spent, spent.compareTo("00:01:05") >= 0);
		assertEquals(sports[2], text(report, R.id.indoor_exercise_name));
		assertEquals("18.6℃ 小雨", text(report, R.id.temperature_weather));

		// 200 kcal of the day's 420 is 48%; 2.5 km.
		report.findViewById(R.id.add_data).performClick();
		AbstractWheel wheel = wheel(R.id.fatburning_or_distance_wheel);
		wheel.setCurrentItem(1);
		// Worked number: 200 × 100 / 420 = 47.6, shown rounded as "48%".
		assertEquals("48%", text(report, R.id.finish_everyday_percent));
		// distances_set switches the same wheel over to distance, so the next item (3) means 2.5
		// km, not kcal.
		latestPopup().getContentView().findViewById(R.id.distances_set).performClick();
		wheel.setCurrentItem(3);
		assertEquals("2.5  km", text(report, R.id.add_distance_view));
		// Reopened, the popup shows the kcal and the distance picked.
		latestPopup().dismiss();
		report.findViewById(R.id.add_data).performClick();
		assertEquals(1, wheel(R.id.fatburning_or_distance_wheel).getCurrentItem());
		latestPopup().getContentView().findViewById(R.id.distances_set).performClick();
		assertEquals(3, wheel(R.id.fatburning_or_distance_wheel).getCurrentItem());
		latestPopup().dismiss();
		// A photo from the gallery, cropped.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		report.findViewById(R.id.add_img_to_record_indoor).performClick();
		latestPopup().getContentView().findViewById(R.id.get_pic_from_gallery).performClick();
		// Each answer takes the next screen started for a result: the first answers the gallery
		// pick with a content URI, and the second answers the screen started after it with a
		// 300×300 bitmap under "data".
		answer(report, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.GREEN);
		answer(report, new Intent().putExtra("data", photo));

		report.findViewById(R.id.save_report_indoor).performClick();
		// Saving is done once the report finishes, with the toast "保存成功"; the day list it opens
		// must then show that one record.
		BackendRule.idleUntil(report::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		ListView day = Screens.next(ExerciseSingleActivity.class).findViewById(R.id.lv_type);
		BackendRule.idleUntil(() -> day.getAdapter() != null && day.getAdapter().getCount() == 1);
		// The stored record follows the screens: sportType 2, a time goal (targetType 1) of 1
		// minute, 200 kcal, 2.5 km, 48% and the duration text shown on the report.
		Map<String, String> record = backend.server.records(USER, true).get(0);
		assertEquals("2", record.get("sportType"));
		assertEquals("1", record.get("targetType"));
		assertEquals("1", record.get("target"));
		assertEquals("200", record.get("useKcal"));
		assertEquals("2.5", record.get("distance"));
		assertEquals("48", record.get("targetPercentage"));
		assertEquals("小雨", record.get("weatherName"));
		assertEquals(spent, record.get("usesecondsFormat"));
		assertTrue(record.get("photoUrl").startsWith(SportUrl.getWholeUrl("/files/")));
		// The uploaded photo must come back from the server at the cropped width of 300.
		try (InputStream in = new URL(record.get("photoUrl")).openStream()) {
			assertEquals(300, BitmapFactory.decodeStream(in).getWidth());
		}
	}

	@Test
	public void anIndoorReportIsDiscardedOrSharedAfterSaving() {
		SelectSportActivity select = Screens.next(SelectSportActivity.class, home().get(), R.id.rWu_img);
		pick(select, 3);
		select.findViewById(R.id.not_set_goal_img).performClick();
		InDoorsSportActivity workout = Screens.next(InDoorsSportActivity.class, select, R.id.forward_arrow_img);
		idle(3000);
		workout.findViewById(R.id.click_to_finish_indoor).performClick();
		// The report intent is kept so that a fresh report screen can be built from it for each
		// case below.
		Intent reportIntent = shadowOf(workout).getNextStartedActivity();

		ReportOfInDoorsSportActivity report = Robolectric.buildActivity(ReportOfInDoorsSportActivity.class,
				reportIntent).setup().get();
		// Deleting before saving goes back to the home page and stores nothing.
		assertEquals(HomePageOfSportOrSignsAty.class.getName(), click(report, R.id.delete_report_indoor));
		assertTrue(backend.server.records(USER, true).isEmpty());

		int[] targets = { R.id.share_to_wx_indoor, R.id.share_to_wxpeng_indoor, R.id.share_to_qq_indoor,
				R.id.share_to_weibo_indoor };
		// Each round builds a new report from the same intent; sharing first saves a record, so
		// round i leaves i+1 records, and the last one carries the shareUrl that is handed on.
		for (int i = 0; i < targets.length; i++) {
			report = Robolectric.buildActivity(ReportOfInDoorsSportActivity.class, reportIntent).setup().get();
			report.findViewById(R.id.show_share_targets).performClick();
			assertEquals(View.VISIBLE, report.findViewById(R.id.share_layout).getVisibility());
			report.findViewById(targets[i]).performClick();
			BackendRule.idleUntil(report::isFinishing);
			List<Map<String, String>> records = backend.server.records(USER, true);
			assertEquals(i + 1, records.size());
			assertShared(report, records.get(i).get("shareUrl"));
		}

		// A daily goal of 0 (no kcal goal, the weight of BMI 20 reached) and of 7.7 kcal (1 kg from it): 200 kcal, no distance.
		int[] goals = { 0, 7700 };
		// Worked numbers: 200 kcal over a goal of 7700 (7.7 kcal) is 200 × 100 / 7.7 = 2597.4,
		// stored as "2597"; a goal of 0 gives "0".
		String[] percents = { "0", "2597" };
		for (int i = 0; i < goals.length; i++) {
			app().getIndoorReportBean().setEvery_day_goal(goals[i]);
			report = Robolectric.buildActivity(ReportOfInDoorsSportActivity.class, reportIntent).setup().get();
			report.findViewById(R.id.add_data).performClick();
			wheel(R.id.fatburning_or_distance_wheel).setCurrentItem(1);
			report.findViewById(R.id.save_report_indoor).performClick();
			BackendRule.idleUntil(report::isFinishing);
			// The four shared records come first, so the record saved in round i is at index 4 +
			// i.
			assertEquals(percents[i], backend.server.records(USER, true).get(targets.length + i).get("targetPercentage"));
		}
	}

	@Test
	public void anOutdoorWorkoutFollowsTheTrackAndItsReportIsSaved() throws Exception {
		// Four fixes 100 m apart, 5 s from each other.
		System.setProperty("ryfitsport.gps", "31.2300,121.47;31.2309,121.47;31.2318,121.47;31.2327,121.47");
		SelectSportActivity select = Screens.next(SelectSportActivity.class, home().get(), R.id.rWu_img);
		pick(select, 5);
		select.findViewById(R.id.not_set_goal_img).performClick();
		OutDoorSportActivity workout = Screens.next(OutDoorSportActivity.class, select, R.id.forward_arrow_img);

		// Fixes arrive every 5 s, so after 16 s there are four of them and three gaps of 100 m:
		// 0.3 km, and 0.3 × 50 = 15.0 kcal.
		idle(16000);
		assertEquals(workout.getString(R.string.distance) + "0.3km", text(workout, R.id.distance_txtView));
		// Running outdoors: 50 kcal a km.
		assertEquals(workout.getString(R.string.fat_burning) + "15.0大卡", text(workout, R.id.fat_burning_txtView));
		workout.findViewById(R.id.click_to_finish).performClick();
		Intent reportIntent = shadowOf(workout).getNextStartedActivity();
		ReportOfOutDoorsSportActivity report = Robolectric.buildActivity(ReportOfOutDoorsSportActivity.class,
				reportIntent).setup().get();
		assertEquals("0.3km", text(report, R.id.distance));
		assertEquals("15.0大卡", text(report, R.id.fat_burnings));
		String[] time = text(report, R.id.time_spend).split(":");
		// Converts the HH:MM:SS duration into hours; for example 0.3 km in 00:00:16 is 0.3 /
		// 0.00444 = 67.5 km/h, formatted to one decimal as the screen does.
		double hours = Integer.parseInt(time[0]) + Integer.parseInt(time[1]) / 60.0 + Integer.parseInt(time[2]) / 3600.0;
		assertEquals(String.format("%.1fkm/h", app().getOutdoorReportBean().getDistance_to_submit() / hours), text(report, R.id.average_speed));

		// Saving opens the day list and stores the kcal as a whole number and the distance to
		// within a metre; the map image saved for the track must be readable.
		report.findViewById(R.id.save_report).performClick();
		BackendRule.idleUntil(report::isFinishing);
		assertEquals(ExerciseSingleActivity.class.getName(), started(report));
		Map<String, String> record = backend.server.records(USER, true).get(0);
		assertEquals("5", record.get("sportType"));
		assertEquals("15", record.get("useKcal"));
		assertEquals(0.300, Double.parseDouble(record.get("distance")), 0.001);
		try (InputStream in = new URL(record.get("mapUrl")).openStream()) {
			assertTrue(in.read() >= 0);
		}

		report = Robolectric.buildActivity(ReportOfOutDoorsSportActivity.class, reportIntent).setup().get();
		// Deleting a report that is already saved goes home but leaves the saved record in place.
		assertEquals(HomePageOfSportOrSignsAty.class.getName(), click(report, R.id.delete_report));
		assertEquals(1, backend.server.records(USER, true).size());
		report = Robolectric.buildActivity(ReportOfOutDoorsSportActivity.class, reportIntent).setup().get();
		report.findViewById(R.id.show_share_targets_outdoor).performClick();
		report.findViewById(R.id.share_to_weibo).performClick();
		BackendRule.idleUntil(report::isFinishing);
		// Sharing saves the report again, so its share URL belongs to the second record.
		assertShared(report, backend.server.records(USER, true).get(1).get("shareUrl"));
	}

	@Test
	public void aFixFarFromTheLastOneIsLeftOutOfTheTrack() {
		// Latitude steps of 0.0009° are about 100 m and steps of 0.0036° about 400 m: .2345 and
		// .2354 jump away from the last fix that was kept.
		System.setProperty("ryfitsport.gps", "31.2300,121.47;31.2309,121.47;31.2345,121.47;31.2318,121.47;"
				+ "31.2354,121.47;31.2363,121.47;31.2372,121.47");
		// The exercise name is set on the report bean directly, so the workout screen is built
		// without going through the selection screen.
		app().getOutdoorReportBean().setExerciseName(sports[6]);
		OutDoorSportActivity workout = Robolectric.buildActivity(OutDoorSportActivity.class).setup().get();

		idle(16000);
		// 100 m, then a jump of 400 m left out, then 100 m from the last fix kept.
		assertEquals(workout.getString(R.string.distance) + "0.2km", text(workout, R.id.distance_txtView));
		// Walking outdoors: 40 kcal a km.
		assertEquals(workout.getString(R.string.fat_burning) + "8.0大卡", text(workout, R.id.fat_burning_txtView));

		// By 31 s all seven fixes have arrived.
		idle(15000);
		// A move of 400 m, and the next fix far too: the walker has moved, and counts on from there.
		assertEquals(workout.getString(R.string.distance) + "0.3km", text(workout, R.id.distance_txtView));
	}

	@Test
	public void savedRecordsOfTheDayListAreShownSharedAndDeleted() throws Exception {
		HomePageOfSportOrSignsAty home = home().get();
		// The records are dated today so that they fall into the day list opened from the home
		// page.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		saved("sportType", "3", "weather", "7", "temperature", "18.6", "beginTime", today + " 08:00:00", "endTime",
				today + " 08:30:00", "useSeconds", "1800", "useKcal", "100", "distance", "0.0", "finishPercentage", "24");
		saved("sportType", "6", "weather", "7", "temperature", "18.6", "beginTime", today + " 10:00:00", "endTime",
				today + " 10:15:00", "useSeconds", "900", "useKcal", "60", "distance", "1.5", "speed", "6.0",
				"finishPercentage", "14");
		ExerciseSingleActivity day = Screens.next(ExerciseSingleActivity.class, home, R.id.data_txtView);
		ListView rows = day.findViewById(R.id.lv_type);
		// The list fills in asynchronously; waiting for both rows and 100 ms more lets the rows be
		// laid out before they are clicked.
		BackendRule.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		idle(100);

		// The newest first: the outdoor walk.
		shadowOf(rows).performItemClick(0);
		ReportOfOutDoorsSportActivity outdoor = Screens.next(ReportOfOutDoorsSportActivity.class);
		assertEquals(sports[6], text(outdoor, R.id.sportName_out));
		assertEquals("10:00 - 10:15", text(outdoor, R.id.time_period_out));
		assertEquals("00:15:00", text(outdoor, R.id.time_spend_out));
		assertEquals("1.5km", text(outdoor, R.id.distance_out));
		assertEquals("6.0km/h", text(outdoor, R.id.average_speed_out));
		assertEquals("60大卡", text(outdoor, R.id.fat_burnings_out));
		assertEquals("14%", text(outdoor, R.id.finishedPercentTxt_out));
		assertEquals("18.6℃   小雨", text(outdoor, R.id.temperature_weather_out));
		outdoor.findViewById(R.id.show_share_targets_outdoor_record).performClick();
		outdoor.findViewById(R.id.share_to_wx_record).performClick();
		// The server keeps records in the order they were saved, so the walk saved second is at
		// index 1.
		assertShared(outdoor, backend.server.records(USER, true).get(1).get("shareUrl"));
		deleteWith(outdoor, R.id.exercise_detail_delete_out);
		// After the walk is deleted, only the indoor record (sportType 3) is left, now at index 0.
		assertEquals("3", backend.server.records(USER, true).get(0).get("sportType"));

		shadowOf(rows).performItemClick(1);
		ReportOfInDoorsSportActivity indoor = Screens.next(ReportOfInDoorsSportActivity.class);
		assertEquals(sports[3], text(indoor, R.id.indoor_exercise_name_detail));
		assertEquals("08:00-08:30", text(indoor, R.id.exercise_period_indoor_record));
		assertEquals("00:30:00", text(indoor, R.id.indoor_time_spend_indoor_record));
		assertEquals("100大卡", text(indoor, R.id.fat_burning_txtValue_indoor_record));
		assertEquals("24%", text(indoor, R.id.finish_everyday_percent_indoor_record));
		indoor.findViewById(R.id.show_share_targets_record).performClick();
		indoor.findViewById(R.id.share_to_qq_indoor_record).performClick();
		assertShared(indoor, backend.server.records(USER, true).get(0).get("shareUrl"));
		deleteWith(indoor, R.id.exercise_detail_delete);
		assertTrue(backend.server.records(USER, true).isEmpty());
	}

	/** Deletes the record shown, confirming in the dialog. */
	private static void deleteWith(Activity record, int deleteId) {
		record.findViewById(deleteId).performClick();
		// tvUpdateDone in the latest popup confirms the delete; the screen then finishes and shows
		// the toast "删除成功".
		latestPopup().getContentView().findViewById(R.id.tvUpdateDone).performClick();
		BackendRule.idleUntil(record::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	private static RyFitApplication app() {
		return (RyFitApplication) RuntimeEnvironment.getApplication();
	}

	private static void pick(SelectSportActivity select, int sport) {
		GridView grid = select.findViewById(R.id.gridView);
		// The position is also passed as the row id, and the child view at that position stands
		// for the tapped cell.
		grid.performItemClick(grid.getChildAt(sport), sport, sport);
	}

	private static android.widget.PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Looks only in the latest popup, so the popup holding this wheel must have been opened just
	 * before.
	 */
	private static AbstractWheel wheel(int id) {
		return latestPopup().getContentView().findViewById(id);
	}

	private static String click(Activity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		// Returns the class of the screen that the click started.
		return started(activity);
	}

	/** A share screen (the app's, or the chooser when it is missing) was handed the record's share page. */
	static void assertShared(Activity from, String shareUrl) {
		// Takes the started screens one at a time until a send intent is found, unwrapping a
		// chooser; screens taken this way are used up for any later check.
		for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null;) {
			if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
				intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			}
			if (Intent.ACTION_SEND.equals(intent.getAction())) {
				String text = intent.getStringExtra(Intent.EXTRA_TEXT);
				// The shared text must hold the share page address followed by the record's
				// shareUrl path.
				assertTrue(text, text.contains("http://share.app.example/sport" + shareUrl));
				return;
			}
		}
		throw new AssertionError("nothing shared");
	}

	@Test
	public void fixesTakenWhileTheScreenIsLockedCountInTheDistance() {
		// Six fixes 100 m apart, 5 s from each other; three come while the screen is locked.
		System.setProperty("ryfitsport.gps",
				"31.2300,121.47;31.2309,121.47;31.2318,121.47;31.2327,121.47;31.2336,121.47;31.2345,121.47");
		app().getOutdoorReportBean().setExerciseName(sports[5]);
		ActivityController<OutDoorSportActivity> workout = Robolectric.buildActivity(OutDoorSportActivity.class).setup();
		idle(6000);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Pausing and stopping the screen after SCREEN_OFF stands for the lock; fixes that arrive
		// in the meantime must still add to the distance.
		workout.pause().stop();
		idle(15000);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		workout.restart().start().resume();
		idle(5000);
		assertEquals(workout.get().getString(R.string.distance) + "0.5km", text(workout.get(), R.id.distance_txtView));
	}

	@Test
	public void aPausedWorkoutGainsNoTimeWhileTheAppIsAway() throws Exception {
		app().getOutdoorReportBean().setExerciseName(sports[5]);
		ActivityController<OutDoorSportActivity> workout = Robolectric.buildActivity(OutDoorSportActivity.class).setup();
		idle(3000);
		workout.get().findViewById(R.id.click_to_stop_or_restart).performClick();
		// Paused after 3 s, the chronometer shows 00:00:03.
		assertEquals("00:00:03", text(workout.get(), R.id.exercise_time_ChronometerView));
		workout.pause().stop();
		// The screen tells the time away by the clock.
		Thread.sleep(1100);
		workout.restart().start().resume();
		// Going on, the timer counts on from where it was paused.
		workout.get().findViewById(R.id.click_to_stop_or_restart).performClick();
		assertEquals("00:00:04", text(workout.get(), R.id.exercise_time_ChronometerView));
	}

	@Test
	public void anOutdoorWorkoutReachesATimeGoalOfAnHour() {
		app().getOutdoorReportBean().setExerciseName(sports[5]);
		// The goal text uses the format of the selection screen, with two spaces.
		app().getOutdoorReportBean().setExerciseTimeGoal("60  min");
		OutDoorSportActivity workout = Robolectric.buildActivity(OutDoorSportActivity.class).setup().get();

		// 3720000 ms is 62 minutes, two minutes past the 60-minute goal.
		idle(3720000);
		assertEquals(View.VISIBLE, workout.findViewById(R.id.finish_goal_txtView_outdoor).getVisibility());
		assertEquals(workout.getString(R.string.finish_goal_exercise) + 60 + workout.getString(R.string.minute),
				text(workout, R.id.finish_goal_txtView_outdoor));
	}

	@Test
	public void anOutdoorWorkoutReachesItsCalorieGoal() {
		// Cycling, 70 kcal a km: fixes 167 m apart reach 1.5 km, 105 kcal, at the tenth.
		StringBuilder gps = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			// A step of 0.0015° is about 167 m; fixes come every 5 s, so by 41 s nine have arrived
			// (8 gaps, about 1.33 km, 93 kcal, under the goal) and by 46 s the tenth brings 1.5 km
			// and 105 kcal.
			gps.append(31.23 + i * 0.0015).append(",121.47;");
		}
		System.setProperty("ryfitsport.gps", gps.toString());
		app().getOutdoorReportBean().setExerciseName(sports[7]);
		app().getOutdoorReportBean().setExerciseCalGoal("100  大卡");
		OutDoorSportActivity workout = Robolectric.buildActivity(OutDoorSportActivity.class).setup().get();

		idle(41000);
		assertEquals(View.INVISIBLE, workout.findViewById(R.id.finish_goal_txtView_outdoor).getVisibility());
		idle(5000);
		assertEquals(workout.getString(R.string.finish_goal_fat) + 100 + workout.getString(R.string.cal_goal),
				text(workout, R.id.finish_goal_txtView_outdoor));
	}

	@Test
	public void aPausedIndoorWorkoutGainsNoTimeWhileAway() throws Exception {
		SelectSportActivity select = Screens.next(SelectSportActivity.class, home().get(), R.id.rWu_img);
		pick(select, 2);
		select.findViewById(R.id.not_set_goal_img).performClick();
		select.findViewById(R.id.forward_arrow_img).performClick();
		ActivityController<InDoorsSportActivity> workout = Robolectric.buildActivity(InDoorsSportActivity.class,
				Screens.started(InDoorsSportActivity.class.getName())).setup();
		idle(5000);
		workout.get().findViewById(R.id.click_to_stop_or_restart_indoor).performClick();
		String paused = text(workout.get(), R.id.exercise_time_ChronometerView_indoorSport);
		// Paused, the user leaves the screen for 5 s (of the phone's clock) and comes back to go on.
		workout.pause().stop();
		// A real 5-second sleep, since the screen measures time away by the clock and not by the
		// looper.
		Thread.sleep(5000);
		workout.restart().start().resume();
		workout.get().findViewById(R.id.click_to_stop_or_restart_indoor).performClick();
		idle(1000);
		String time = text(workout.get(), R.id.exercise_time_ChronometerView_indoorSport);
		// substring(6) takes the seconds of HH:MM:SS; at most 2 seconds may be gained, so the 5 s
		// spent away must not be counted.
		assertTrue(paused + " " + time, Integer.parseInt(time.substring(6)) - Integer.parseInt(paused.substring(6)) <= 2);
	}

	@Test
	public void anIndoorTimeGoalOfAnHourIsReached() {
		SelectSportActivity select = Screens.next(SelectSportActivity.class, home().get(), R.id.rWu_img);
		pick(select, 2);
		select.findViewById(R.id.set_take_exercise_time_img).performClick();
		// Item 59 gives a 60-minute goal, by the same n+1 rule as the 1-minute goal above.
		wheel(R.id.do_exercise_time_wheel).setCurrentItem(59);
		assertEquals("60  min", text(select, R.id.set_time_txtview_on_selectAty));
		InDoorsSportActivity workout = Screens.next(InDoorsSportActivity.class, select, R.id.forward_arrow_img);

		// 62 minutes of looper time run past the hour goal.
		idle(3720000);
		assertEquals(View.VISIBLE, workout.findViewById(R.id.finish_goal_txtView).getVisibility());
		assertEquals(workout.getString(R.string.finish_goal_exercise) + 60 + workout.getString(R.string.minute),
				text(workout, R.id.finish_goal_txtView));
	}
}
