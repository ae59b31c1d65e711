package com.raldenex.ryfitsport.activity.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;
import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.activity.Screens;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.SubmitSportDataReq;
import com.raldenex.ryfitsport.dto.req.SubmitTiZhenDataReq;
import com.raldenex.ryfitsport.dto.rsp.SubmitSportDataRes;
import com.raldenex.ryfitsport.dto.rsp.SubmitTizhenDataRsp;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A signed-in user (male, born 1990-05-20, 175 cm: BackendRule.signedIn) whose workouts and
 * measurements are submitted as the report and the home page submit them, and the data screens.
 */
final class DataScreens {

	private DataScreens() {
	}

	/** Logs the user in as the app does, so the data screens find the session. */
	static void signIn(BackendRule backend) throws Exception {
		backend.signedIn("13800000001", "secret1");
		assertNotNull(Screens.login("13800000001", "secret1"));
	}

	/** A workout of sportType starting at begin (yyyy-MM-dd HH:mm:ss), as the report submits it. */
	static void workout(int sportType, String begin, int seconds, int kcal, double km, int walk) {
		SubmitSportDataReq req = new SubmitSportDataReq();
		req.setSessionId(SharePreferencesUtil.getString(app(), "sessionId", ""));
		req.setSportType(sportType);
		req.setWeather(1);
		req.setTemperature(21);
		req.setBeginTime(begin);
		req.setEndTime(begin);
		req.setUseSeconds(seconds);
		req.setUseKcal(kcal);
		req.setDistance(km);
		req.setFinishPercentage("50");
		req.setWalk(walk);
		submit("/user/submitSportData.htm", req, new SubmitSportDataRes());
	}

	/** A measurement of the scale at checkdate (yyyy-MM-dd HH:mm:ss), as the home page submits it. */
	static void measurement(String checkdate, double weight, double bmi, double fat, double water) {
		SubmitTiZhenDataReq req = new SubmitTiZhenDataReq();
		req.setSessionId(SharePreferencesUtil.getString(app(), "sessionId", ""));
		req.setWeight(weight);
		req.setBmi(bmi);
		req.setFat(fat);
		req.setWater(water);
		req.setSkinfat(12);
		req.setOffalfat(8);
		req.setMuscle(52);
		req.setMetabolism(1700);
		req.setBone(3.2);
		req.setBodyage(30);
		req.setLocation("1");
		req.setCheckdate(checkdate);
		submit("/user/submitBodyscaleData.htm", req, new SubmitTizhenDataRsp());
	}

	private static <T extends AbstractReqDto, X extends AbstractRspDto> void submit(String path, T req, X rsp) {
		final boolean[] done = { false };
		new NetworkRequests<T, X>(app(), SportUrl.getWholeUrl(path), req, rsp, new INetworkResult<X>() {
			@Override
			public void success(X result, List<X> resultList) {
				done[0] = true;
			}

			@Override
			public void error(String errorMsg) {
				throw new AssertionError(errorMsg);
			}
		}).start(false);
		BackendRule.idleUntil(() -> done[0]);
	}

	/** Builds the screen that from started last, which must be a T. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Row position of list, as the list shows it. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}
}
