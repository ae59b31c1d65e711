/*
 * Robolectric tests of the timeline screen, which lists one day's workouts and measurements, shows
 * the weather, and turns the page addresses in a row's text into clickable links. The first test
 * submits records through DataScreens and switches days with the week buttons. The second answers
 * the timeline request itself with a row that holds two addresses. Both tests wait on
 * BackendRule.idleUntil until the list, and in the first test the weather, have loaded.
 */
package com.raldenex.ryfitsport.activity.data;

import static com.raldenex.ryfitsport.activity.data.DataScreens.measurement;
import static com.raldenex.ryfitsport.activity.data.DataScreens.row;
import static com.raldenex.ryfitsport.activity.data.DataScreens.text;
import static com.raldenex.ryfitsport.activity.data.DataScreens.workout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.settings.ChronoLineActivity;
import com.raldenex.ryfitsport.util.GlobalUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChronoLineTest {

	@Rule
	public BackendRule backend = new BackendRule();

	@Before
	public void signIn() throws Exception {
		DataScreens.signIn(backend);
		// The weather is supplied through this property: a temperature of 23.6 is expected to show
		// as 23°C, with no rounding up.
		System.setProperty("ryfitsport.weather", "1,23.6");
	}

	@After
	public void clearWeather() {
		// Cleared so that the weather set here does not carry over into other tests.
		System.clearProperty("ryfitsport.weather");
	}

	@Test
	public void theTimelineShowsTheDaysRecordsWithLinksThatOpen() {
		String today = GlobalUtils.getDate(0);
		measurement(today + " 08:15:00", 70, 22.9, 18, 54);
		workout(2, today + " 07:00:00", 1800, 250, 3.5, 0);
		// Yesterday's record is left out of today's list, which therefore counts 2.
		measurement(GlobalUtils.getDate(-1) + " 21:00:00", 71, 23.2, 19, 55);

		ChronoLineActivity line = Robolectric.buildActivity(ChronoLineActivity.class).setup().get();
		final ListView list = line.findViewById(R.id.lvChronoLine);
		final TextView weather = line.findViewById(R.id.tvWeatherText);
		// Waits for both the list and the weather, since they load separately.
		BackendRule.idleUntil(() -> list.getCount() == 2 && weather.getText().toString().equals("23°C"));
		assertEquals(today.replace('-', '/'), text(line, R.id.tvDate));
		View workout = row(list, 0);
		// Rows are in time order, not submission order: the 07:00 workout comes before the 08:15
		// measurement.
		assertEquals("07:00", text(workout, R.id.tvTime));
		// 1800 seconds shows as 00:30:00; the row's share address shows as [link].
		assertEquals("室内跑步：用时00:30:00，消耗250大卡，3.5公里 [link]", text(workout, R.id.tvTitle));
		assertEquals("08:15", text(row(list, 1), R.id.tvTime));

		// A tap on the link opens the workout's share page.
		TextView title = workout.findViewById(R.id.tvTitle);
		// Gives the row a width of 1080 px and lays it out, so the title has a Layout from which
		// to read the link's position.
		workout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		workout.layout(0, 0, workout.getMeasuredWidth(), workout.getMeasuredHeight());
		Spanned spanned = (Spanned) title.getText();
		// One character into the first clickable span, so the touch falls inside the link.
		int at = spanned.getSpanStart(spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0]) + 1;
		Layout layout = title.getLayout();
		float x = layout.getPrimaryHorizontal(at) + title.getTotalPaddingLeft();
		// One pixel below the top of the link's line; the padding is added because Layout offsets
		// exclude it.
		float y = layout.getLineTop(layout.getLineForOffset(at)) + 1 + title.getTotalPaddingTop();
		// A down and an up at the same point make the tap that the link movement handles.
		title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		Intent open = shadowOf(line).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The started view intent carries the share page of record id 1.
		assertEquals("http://share.app.example/sport/record.htm?id=1", open.getDataString());

		line.findViewById(R.id.tvWeek1).performClick();
		// tvWeek1 shows yesterday, which holds only the 21:00 measurement.
		BackendRule.idleUntil(() -> list.getCount() == 1);
		// The weather stays as it was loaded.
		assertEquals("23°C", weather.getText().toString());
		assertEquals("身体测量：体重71.0公斤，体脂率19.0%，BMI 23.2", text(row(list, 0), R.id.tvTitle));
		assertEquals(GlobalUtils.getDate(-1).replace('-', '/'), text(line, R.id.tvDate));
		// tvWeek3 shows tomorrow, which holds no records.
		line.findViewById(R.id.tvWeek3).performClick();
		BackendRule.idleUntil(() -> list.getCount() == 0);
		assertEquals(GlobalUtils.getDate(1).replace('-', '/'), text(line, R.id.tvDate));
	}

	@Test
	public void eachLinkOfARowOpensItsOwnPage() {
		// Stubs the timeline answer with one row whose content holds two page addresses joined by
		// text.
		backend.server.on("/user/queryChronoline.htm", params -> Map.of("dataList", List.of(Map.of("id", "1",
				"noticetype", "1", "time", "07:00", "actionName", "室内跑步",
				"content", "http://share.app.example/a.htm 与 http://share.app.example/b.htm"))));
		ChronoLineActivity line = Robolectric.buildActivity(ChronoLineActivity.class).setup().get();
		final ListView list = line.findViewById(R.id.lvChronoLine);
		BackendRule.idleUntil(() -> list.getCount() == 1);
		TextView title = row(list, 0).findViewById(R.id.tvTitle);
		// Each address is replaced by its own [link]; the text between them stays.
		assertEquals("室内跑步：[link] 与 [link]", title.getText().toString());
		Spanned spanned = (Spanned) title.getText();
		String[] pages = { "http://share.app.example/a.htm", "http://share.app.example/b.htm" };
		// Start offsets of the first and the last link text.
		int[] links = { spanned.toString().indexOf("[link]"), spanned.toString().lastIndexOf("[link]") };
		for (int i = 0; i < 2; i++) {
			// The range of one character at a link's start must hold exactly one span, so each
			// link opens only its own page.
			ClickableSpan[] spans = spanned.getSpans(links[i], links[i] + 1, ClickableSpan.class);
			assertEquals(1, spans.length);
			spans[0].onClick(title);
			assertEquals(pages[i], shadowOf(line).getNextStartedActivity().getDataString());
		}
	}
}
