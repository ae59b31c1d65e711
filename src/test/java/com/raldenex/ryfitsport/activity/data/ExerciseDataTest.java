/*
 * Robolectric tests of the workout screens. A day list shows a chosen day's workouts and opens
 * their reports. Week charts sum each day's workouts per measure. A detail screen totals one
 * measure by week, month or year. Each test submits workouts through DataScreens.workout, which
 * sets the end time equal to the begin time and the completion to 50, then builds a screen and
 * waits with BackendRule.idleUntil. The total helper clears the total before each click, so that
 * only the answer to that click passes its wait.
 */
package com.raldenex.ryfitsport.activity.data;

import static com.raldenex.ryfitsport.activity.data.DataScreens.next;
import static com.raldenex.ryfitsport.activity.data.DataScreens.row;
import static com.raldenex.ryfitsport.activity.data.DataScreens.text;
import static com.raldenex.ryfitsport.activity.data.DataScreens.workout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Gallery;
import android.widget.ListView;

import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.ReportOfInDoorsSportActivity;
import com.raldenex.ryfitsport.activity.ReportOfOutDoorsSportActivity;
import com.raldenex.ryfitsport.activity.settings.ChronoLineActivity;
import com.raldenex.ryfitsport.dto.rsp.QueryData;
import com.raldenex.ryfitsport.dto.rsp.QuerySportDataPageList;
import com.raldenex.ryfitsport.util.GlobalUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExerciseDataTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private final String today = GlobalUtils.getDate(0);

	@Before
	public void signIn() throws Exception {
		DataScreens.signIn(backend);
	}

	@Test
	public void theDayListShowsTodaysAndYesterdaysWorkoutsAndOpensTheirReports() {
		// Sport types 2 and 5 today and type 4 yesterday; the list opens on today.
		workout(2, today + " 07:00:00", 1800, 250, 3.5, 0);
		workout(5, today + " 18:30:00", 3600, 400, 8.25, 0);
		workout(4, GlobalUtils.getDate(-1) + " 09:00:00", 600, 80, 0, 0);

		ExerciseSingleActivity day = Robolectric.buildActivity(ExerciseSingleActivity.class).setup().get();
		final ListView list = day.findViewById(R.id.lv_type);
		BackendRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Newest first.
		assertEquals("户外跑步", text(row(list, 0), R.id.tv_exercise_type));
		// Since the end time equals the begin time, the span reads 18:30-18:30.
		assertEquals(today + " 18:30-18:30", text(row(list, 0), R.id.tv_exercise_date));
		// 3600 seconds shows as 01:00:00.
		assertEquals("01:00:00", text(row(list, 0), R.id.tv_exercise_time));
		assertEquals("400 kcal", text(row(list, 0), R.id.tv_exercise_kcal));
		assertEquals("8.25 km", text(row(list, 0), R.id.tv_exercise_km));
		assertEquals("室内跑步", text(row(list, 1), R.id.tv_exercise_type));

		list.performItemClick(row(list, 0), 0, 0);
		Intent outdoor = shadowOf(day).getNextStartedActivity();
		assertEquals(ReportOfOutDoorsSportActivity.class.getName(), outdoor.getComponent().getClassName());
		// The outdoor report is started with skipType 2 and the whole record as the sportType
		// extra.
		assertEquals(2, outdoor.getIntExtra("skipType", 0));
		assertEquals("5", outdoor.<QuerySportDataPageList>getParcelableExtra("sportType").getSportType());
		list.performItemClick(row(list, 1), 1, 1);
		Intent indoor = shadowOf(day).getNextStartedActivity();
		assertEquals(ReportOfInDoorsSportActivity.class.getName(), indoor.getComponent().getClassName());
		// The indoor report receives the 07:00 record, whose kcal is 250.
		assertEquals("250", indoor.<QuerySportDataPageList>getParcelableExtra("sportType").getUseKcal());

		// Yesterday.
		((Gallery) day.findViewById(R.id.g_text)).setSelection(0);
		// Selecting gallery entry 0 reloads the list with yesterday's single workout.
		BackendRule.idleUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("室内单车", text(row(list, 0), R.id.tv_exercise_type));

		day.findViewById(R.id.ll_chronoline).performClick();
		assertEquals(ChronoLineActivity.class.getName(),
				shadowOf(day).getNextStartedActivity().getComponent().getClassName());
		day.findViewById(R.id.iv_click).performClick();
		// iv_click must start the week charts screen.
		next(day, ExerciseTotalDataActivity.class);
	}

	/** Nothing in the app starts it: it shows the record that the day list hands a report. */
	@Test
	public void theFreeTrainingDetailShowsTheRecordOfTheDayList() {
		// 1830 seconds should show as 00:30:30.
		workout(0, today + " 07:00:00", 1830, 90, 0, 0);
		ExerciseSingleActivity day = Robolectric.buildActivity(ExerciseSingleActivity.class).setup().get();
		final ListView list = day.findViewById(R.id.lv_type);
		BackendRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(row(list, 0), 0, 0);
		Intent report = shadowOf(day).getNextStartedActivity();

		// Reuses the report intent with its extras and retargets it to the free-training detail.
		ExerciseSingleDetailedFreedomActivity detail = Robolectric.buildActivity(
				ExerciseSingleDetailedFreedomActivity.class, report.setClass(day, ExerciseSingleDetailedFreedomActivity.class))
				.setup().get();
		assertEquals("自由训练", text(detail, R.id.tv_exercise_type));
		// The 50 comes from the completion that DataScreens.workout submits.
		assertEquals("50%", text(detail, R.id.tv_task_progress));
		// yyyy-MM-dd becomes yyyy年MM月dd日: the first dash turns into 年, the remaining one into 月,
		// and 日 is appended.
		assertEquals(today.replaceFirst("-", "年").replace("-", "月") + "日", text(detail, R.id.tv_exercise_date));
		assertEquals("07:00:00-07:00:00", text(detail, R.id.tv_exercise_time));
		// Temperature 21 and weather 1, as DataScreens.workout submits them.
		assertEquals("21.0 多云", text(detail, R.id.tv_weather_status));
		assertEquals("00:30:30", text(detail, R.id.tv_used_up_time));
	}

	@Test
	public void theWeekChartsSumEachDaysWorkoutsAndOpenOneMeasureByPeriod() {
		// Today's sums: steps 4000+3000=7000, km 3.5+2.25=5.75, kcal 250+150=400, time 1800+1200
		// s=50 min.
		workout(2, today + " 07:00:00", 1800, 250, 3.5, 4000);
		workout(6, today + " 18:00:00", 1200, 150, 2.25, 3000);

		ExerciseTotalDataActivity week = Robolectric.buildActivity(ExerciseTotalDataActivity.class).setup().get();
		final ListView charts = week.findViewById(R.id.lv_chart);
		BackendRule.idleUntil(() -> charts.getAdapter() != null);
		assertEquals(4, charts.getAdapter().getCount());
		assertEquals("Calories", text(row(charts, 2), R.id.tv_sign));
		// Index of today in a week series that starts on Sunday, from 0 to 6.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		String[] expected = { "7000", "5.75", "400", "50" };
		for (int i = 0; i < 4; i++) {
			List<?> series = (List<?>) charts.getAdapter().getItem(i);
			assertEquals(7, series.size());
			assertEquals(expected[i], ((QueryData) series.get(day)).getDataText());
			// The next day (Saturday wraps to Sunday) has no workouts; dropping ".0" accepts both
			// 0 and 0.0.
			assertEquals("0", ((QueryData) series.get((day + 1) % 7)).getDataText().replace(".0", ""));
		}

		// Row 3 is active time, so its detail opens with that title.
		tap(row(charts, 3).findViewById(R.id.barview));
		ExerciseTotalDataDetailsActivity minutes = next(week, ExerciseTotalDataDetailsActivity.class);
		assertEquals("Active time", text(minutes, R.id.tv_title));
		String[] days = GlobalUtils.getWeekDate(0);
		// The week's range is shown as MM-dd-MM-dd.
		assertEquals(days[0].substring(5) + "-" + days[1].substring(5), text(minutes, R.id.tv_date));
		assertEquals("50 min", total(minutes, 0));
		// 50 minutes over 7 days is 7.14, shown as 7.
		assertEquals("7 min", text(minutes, R.id.tv_mean_data));
		// iv_left steps back to last week, which has no workouts.
		assertEquals("0 min", total(minutes, R.id.iv_left));
		assertEquals("50 min", total(minutes, R.id.fl_year));
		// The year view shows the year as its date and changes the mean hint.
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), text(minutes, R.id.tv_date));
		assertEquals("Monthly average this year", text(minutes, R.id.tv_mean_hint));

		minutes.findViewById(R.id.iv_cut).performClick();
		// iv_cut swaps the bar chart for the line chart.
		assertEquals(View.VISIBLE, minutes.findViewById(R.id.lineview).getVisibility());
		assertEquals(View.GONE, minutes.findViewById(R.id.barview).getVisibility());
	}

	/**
	 * Workouts on the first and last day of this week, month and year and on the last day before
	 * each: a period's total holds its own two and not the one before, which the period before
	 * holds. Each has its own bit of kcal, so a total tells which it holds.
	 */
	@Test
	public void aPeriodHoldsTheWorkoutsFromItsFirstToItsLastDay() {
		String[][] bounds = { GlobalUtils.getWeekDate(0), GlobalUtils.getMonthDay(0), GlobalUtils.getYear(0) };
		String[] before = { GlobalUtils.getWeekDate(-1)[1], GlobalUtils.getMonthDay(-1)[1], GlobalUtils.getYear(-1)[1] };
		for (int p = 0; p < 3; p++) {
			// Period p uses bits 3p to 3p+2 of kcal: 1 on its first day, 2 on its last day, 4 on
			// the day before; the week uses 1, 2, 4 and the month uses 8, 16, 32.
			workout(0, bounds[p][0] + " 00:00:00", 60, 1 << 3 * p, 0, 0);
			workout(0, bounds[p][1] + " 23:59:59", 60, 2 << 3 * p, 0, 0);
			workout(0, before[p] + " 23:59:59", 60, 4 << 3 * p, 0, 0);
		}
		// sportType 2 opens the detail on a total whose text ends in " kcal".
		Intent intent = new Intent().putExtra("sportType", 2);
		ExerciseTotalDataDetailsActivity kcal = Robolectric.buildActivity(ExerciseTotalDataDetailsActivity.class, intent)
				.setup().get();
		// The first load lands before the clicks, so that no answer but the click's fills a cleared total.
		total(kcal, 0);
		int[] periods = { R.id.fl_week, R.id.fl_month, R.id.fl_year };
		// The number of points each period's mean divides by.
		int[] points = { 7, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), 12 };
		for (int p = 0; p < 3; p++) {
			int total = kcal(total(kcal, periods[p]));
			// A total's own 3-bit group must be 3 (first and last day) without the 4 from before;
			// other groups may hold the other periods' workouts.
			assertEquals(3, total >> 3 * p & 7);
			// The mean is the total over the period's points, rounded to the nearest whole number.
			assertEquals(Math.round(total / (double) points[p]), kcal(text(kcal, R.id.tv_mean_data)));
			// Stepping back one period must show the workout of the day before in its own group.
			assertEquals(4, kcal(total(kcal, R.id.iv_left)) >> 3 * p & 7);
		}
	}

	/** Clicks viewId (none for 0) and waits for the new total. */
	private static String total(Activity screen, int viewId) {
		final TextView total = screen.findViewById(R.id.tv_total_data);
		if (viewId != 0) {
			// Clearing the total first keeps a previous answer from satisfying the wait below.
			total.setText("");
			screen.findViewById(viewId).performClick();
		}
		// Returns once the total shows any text; with viewId 0 that is the first load.
		BackendRule.idleUntil(() -> total.length() > 0);
		return total.getText().toString();
	}

	private static int kcal(String text) {
		// Parses a total such as "400 kcal" as 400.
		return Integer.parseInt(text.replace(" kcal", ""));
	}

	private static void tap(View view) {
		// A down and an up at (10, 10), inside the view, make a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
	}
}
