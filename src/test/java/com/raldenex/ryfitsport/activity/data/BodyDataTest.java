/*
 * Robolectric tests of the body-measurement screens, run against the fake backend of BackendRule.
 * Each test signs in, submits scale measurements the way the app does, then builds screens and
 * reads their views. Clicks on the latest-measurement screen lead to single-measure details. A bar
 * tap on the week charts leads to the per-period detail and its list of that day's measurements.
 * Screens a click starts are rebuilt from the recorded intent with DataScreens.next, and
 * BackendRule.idleUntil waits for asynchronous loads before any assertion reads them.
 */
package com.raldenex.ryfitsport.activity.data;

import static com.raldenex.ryfitsport.activity.Screens.field;
import static com.raldenex.ryfitsport.activity.data.DataScreens.measurement;
import static com.raldenex.ryfitsport.activity.data.DataScreens.next;
import static com.raldenex.ryfitsport.activity.data.DataScreens.row;
import static com.raldenex.ryfitsport.activity.data.DataScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.HomePageOfSportOrSignsAty;
import com.raldenex.ryfitsport.dto.rsp.QueryData;
import com.raldenex.ryfitsport.util.GlobalUtils;
import com.raldenex.ryfitsport.util.LoginInfoSingle;
import com.raldenex.ryfitsport.util.MyUtils;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.view.BarView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BodyDataTest {

	/**
	 * Text color the screens give a value inside its norm; the assertions compare
	 * getCurrentTextColor against it.
	 */
	private static final int NORMAL = Color.parseColor("#B3B3B4");
	/**
	 * Text color for a value outside its norm, such as body fat 25 against 17%-23%.
	 */
	private static final int OUT = Color.parseColor("#E40012");

	@Rule
	public BackendRule backend = new BackendRule();

	/**
	 * Today as yyyy-MM-dd; a time such as " 08:15:00" is appended to form a checkdate.
	 */
	private final String today = GlobalUtils.getDate(0);

	@Before
	public void signIn() throws Exception {
		// Runs before each test, so every screen below finds a signed-in session.
		DataScreens.signIn(backend);
	}

	/**
	 * The latest measurement against the norms of a man over 30, 175 cm tall: body fat 25 (17-23),
	 * water 50 (53.3-55.6), BMI 26.1 and a BMR of 1700 below 11.6 * 80 + 879 are out of range;
	 * muscle, body age and the others are normal. A ring that the grid hands on to a smaller value
	 * shows that value, and each detail bar puts its marker at the value's share of the bar, a full
	 * value at its end.
	 */
	@Test
	public void theLatestMeasurementShowsAgainstTheUsersNorms() {
		// Yesterday's measurement has in-range values, so any out-of-range color must come from
		// today's later one.
		measurement(GlobalUtils.getDate(-1) + " 07:00:00", 70, 22.9, 18, 54);
		measurement(today + " 08:15:00", 80, 26.1, 25, 50);

		// From the body page of the home page.
		HomePageOfSportOrSignsAty home = Robolectric.buildActivity(HomePageOfSportOrSignsAty.class).setup().get();
		((ViewPager) home.findViewById(R.id.viewPager_on_sport_signs_page)).setCurrentItem(1);
		// The data link opens only from the body page, index 1 of the pager, which the previous
		// line selects.
		home.findViewById(R.id.data_txtView).performClick();
		SignSingleActivity latest = next(home, SignSingleActivity.class);
		final GridView rings = latest.findViewById(R.id.gv_round);
		// The grid's adapter is set only once the backend answer arrives, so reading it earlier
		// would fail.
		BackendRule.idleUntil(() -> rings.getAdapter() != null);
		assertEquals(6, rings.getAdapter().getCount());
		// Ring 0 is body fat; each ring is built fresh here with no convertView.
		View fat = rings.getAdapter().getView(0, null, rings);
		assertEquals("Body fat 25.0%", text(fat, R.id.tv_content));
		assertEquals("17%-23%", text(fat, R.id.tv_section));
		assertEquals(OUT, color(fat, R.id.tv_section));
		// Ring 1 is water: 50 falls below 53.3-55.6, so its range shows in the OUT color.
		assertEquals(OUT, color(rings.getAdapter().getView(1, null, rings), R.id.tv_section));
		View muscle = rings.getAdapter().getView(2, null, rings);
		assertEquals("49.4%-59.4%", text(muscle, R.id.tv_section));
		assertEquals(NORMAL, color(muscle, R.id.tv_section));
		assertEquals("26.1", text(latest, R.id.tv_bmi));
		assertEquals(OUT, color(latest.getWindow().getDecorView(), R.id.tv_bmi));
		assertEquals("80.0", text(latest, R.id.tv_weight));
		assertEquals("30", text(latest, R.id.tv_body_age));
		assertEquals(NORMAL, color(latest.getWindow().getDecorView(), R.id.tv_body_age));
		// 1807 is the suggested rate for the user; the submitted metabolism of 1700 falls below
		// it, hence OUT on tv_metabolism.
		assertEquals("1807", text(latest, R.id.tv_basic_metabolism_suggest));
		assertEquals(OUT, color(latest.getWindow().getDecorView(), R.id.tv_metabolism));
		// Runs five seconds of queued main-looper work so the rings' angles have settled before
		// they are read.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		// As the grid scrolls, the view of ring 2 is bound to ring 3, a smaller value.
		View recycled = rings.getAdapter().getView(3, rings.getChildAt(2), rings);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		// The recycled view must carry exactly the angle the grid's own view for ring 3 has, with
		// no angle left over from ring 2.
		assertEquals(angle(rings.getChildAt(3)), angle(recycled), 0f);

		// Clicking ring 1 (water) starts the detail screen that the next line builds.
		rings.performItemClick(rings.getAdapter().getView(1, null, rings), 1, 1);
		SignSingleDetailedActivity water = next(latest, SignSingleDetailedActivity.class);
		assertEquals("50.0%", text(water, R.id.tv_content));
		assertEquals(today, text(water, R.id.tv_date));
		// Water's detail shows the three-part section, whose first bound is the lower norm 53.3.
		assertEquals(View.VISIBLE, water.findViewById(R.id.ll_three).getVisibility());
		assertEquals("53.3", text(water, R.id.tv_three_value1));
		assertEquals(water.getString(R.string.moisture_content_text_hint), text(water, R.id.tv_suggest));
		assertMarkerAtItsShare(water.findViewById(R.id.sectionview_three));
		// The body-age row opens a detail whose bar is the two-part section view.
		latest.findViewById(R.id.rl_age).performClick();
		assertMarkerAtItsShare(next(latest, SignSingleDetailedActivity.class).findViewById(R.id.sectionview_two));
		rings.performItemClick(rings.getAdapter().getView(3, null, rings), 3, 3);
		// The measurement at 08:15 shows as AM on the detail of ring 3.
		assertEquals("AM", text(next(latest, SignSingleDetailedActivity.class), R.id.tv_time));

		latest.findViewById(R.id.rl_weight).performClick();
		SignSingleDetailedActivity weight = next(latest, SignSingleDetailedActivity.class);
		// Weight's detail uses the four-part layout; 73.5 is the second value it shows for this
		// user.
		assertEquals(View.VISIBLE, weight.findViewById(R.id.ll_four).getVisibility());
		assertEquals("73.5", text(weight, R.id.tv_value2));
		assertEquals(weight.getString(R.string.weight_text_hint3), text(weight, R.id.tv_suggest));
		assertMarkerAtItsShare(weight.findViewById(R.id.sectionview));
	}

	/** Two measurements of today chart as their mean; today's bar lists them both. */
	@Test
	public void theWeekChartsShowEachDaysMeanAndADaysBarListsItsMeasurements() throws Exception {
		// Two measurements on the same day, 70 and 71 kg, chart as their mean 70.5.
		measurement(today + " 07:00:00", 70, 22.9, 18, 54);
		measurement(today + " 21:00:00", 71, 23.2, 19, 55);

		SignTotalDataActivity week = Robolectric.buildActivity(SignTotalDataActivity.class).setup().get();
		final ListView charts = week.findViewById(R.id.lv_chart);
		BackendRule.idleUntil(() -> charts.getAdapter() != null);
		// The list holds ten charts; row 8 is weight.
		assertEquals(10, charts.getAdapter().getCount());
		assertEquals("Weight ", text(row(charts, 8), R.id.tv_sign));
		// Index of today in a week series that starts on Sunday: Sunday (1) gives 0 and Saturday
		// (7) gives 6.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		List<?> weights = (List<?>) charts.getAdapter().getItem(8);
		assertEquals("70.5", ((QueryData) weights.get(day)).getDataText());

		View chart = row(charts, 8).findViewById(R.id.barview);
		// A touch released on the row's bar chart opens the detailed screen for that measure.
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		SignTotalDataDetailedActivity weight = next(week, SignTotalDataDetailedActivity.class);
		assertEquals("Weight ", text(weight, R.id.tv_title));

		final BarView bars = weight.findViewById(R.id.barview);
		final List<?> xs = (List<?>) field(bars, "xCoordinateList");
		final List<?> ys = (List<?>) field(bars, "yCoordinateList");
		// Waits for seven x coordinates, one per day of the week, and for at least one y
		// coordinate to be computed.
		BackendRule.idleUntil(() -> xs.size() == 7 && !ys.isEmpty());
		int x = (Integer) xs.get(day);
		// Touches at today's x, one pixel above the last stored y coordinate.
		int y = (Integer) ys.get(ys.size() - 1) - 1;
		bars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// The frame that the screen draws next (Robolectric draws none): it reports the tapped day.
		bars.draw(new Canvas(Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888)));
		// The list of the tapped day's measurements fills only after the draw above reports the
		// day.
		final ListView list = weight.findViewById(R.id.lv_decathlon_data);
		BackendRule.idleUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// Rows keep time order: 07:00 comes first, then the 21:00 row with weight 71.0 and fat
		// 19.0%.
		assertEquals(today + " 07:00:00", text(row(list, 0), R.id.tv_time));
		assertEquals("71.0", text(row(list, 1), R.id.tv_weight));
		assertEquals("19.0%", text(row(list, 1), R.id.tv_tizhilv));

		weight.findViewById(R.id.fl_month).performClick();
		final int days = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
		// The month view has one point for each day of the current month, for example 31 in March.
		BackendRule.idleUntil(() -> xs.size() == days);
		weight.findViewById(R.id.fl_year).performClick();
		// The year view has one point per month.
		BackendRule.idleUntil(() -> xs.size() == 12);
		// iv_cut switches from the bar chart to the line chart.
		weight.findViewById(R.id.iv_cut).performClick();
		assertEquals(View.VISIBLE, weight.findViewById(R.id.lineview).getVisibility());
	}

	/** A user that the stored login no longer reaches: back still leaves, and a row waits. */
	@Test
	public void backLeavesWhileTheUserIsUnknown() {
		// Clearing the held login and changing the stored password makes the screen's own login
		// fail.
		LoginInfoSingle.getInstance().setLoginRsp(null);
		SharePreferencesUtil.addString(RuntimeEnvironment.getApplication(), "loginPwd", "changed elsewhere");
		SignSingleActivity latest = Robolectric.buildActivity(SignSingleActivity.class).setup().get();
		// The failed login shows as a toast, after which no user data has loaded.
		BackendRule.idleUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
		latest.findViewById(R.id.rl_age).performClick();
		// With no user loaded, the age row starts no screen.
		assertNull(shadowOf(latest).getNextStartedActivity());
		latest.findViewById(R.id.iv_back).performClick();
		// Back still finishes the screen.
		assertTrue(latest.isFinishing());
	}

	/**
	 * Current text color of the TextView with the given id under view.
	 */
	private static int color(View view, int id) {
		return ((TextView) view.findViewById(id)).getCurrentTextColor();
	}

	/**
	 * Reads the ring view's animatorAngla field by reflection.
	 */
	private static float angle(View ringItem) {
		return (Float) field(ringItem.findViewById(R.id.roundview), "animatorAngla");
	}

	/** Draws the bar: a step of its value times max spans the bar between its end gaps. */
	private static void assertMarkerAtItsShare(View bar) {
		// Drawing computes dot_mean, so the bar must be drawn before the field is read.
		bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
		float step = (Float) field(bar, "dot_mean");
		// For example, a 300 px bar at density 1 loses 10 px of end gaps; with max 100, the step
		// must be 2.9.
		assertEquals(bar.getWidth() - MyUtils.dip2px(bar.getContext(), 10), step * (Integer) field(bar, "max"), 0.01);
	}
}
