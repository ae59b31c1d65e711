package com.raldenex.ryfitsport.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.welcome.OpenPageActivity;
import com.raldenex.ryfitsport.activity.welcome.StartActivity;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.util.LoginInfoSingle;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The home page reached from the launcher, and the screens that it opens. */
final class SportScreens {

	private SportScreens() {
	}

	/** From the launcher (an account stored as the last login: BackendRule.signedIn) to the home page. */
	static ActivityController<HomePageOfSportOrSignsAty> home() {
		Robolectric.buildActivity(OpenPageActivity.class).setup();
		Screens.wait(Screens.next(StartActivity.class), 2100);
		ActivityController<HomePageOfSportOrSignsAty> home = Robolectric.buildActivity(HomePageOfSportOrSignsAty.class,
				Screens.started(HomePageOfSportOrSignsAty.class.getName())).setup();
		BackendRule.idleUntil(() -> Screens.text(home.get(), R.id.goal_to_finish_txtView_sport).startsWith("目标"));
		return home;
	}

	/** The class of the screen that from started last. */
	static String started(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/** Lets ms of the main looper's time pass. */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets the main looper's time run on (the device stand-ins answer after delays) until condition. */
	static void runUntil(BooleanSupplier condition) {
		BackendRule.idleUntil(() -> {
			idle(100);
			return condition.getAsBoolean();
		});
	}

	/** A workout the signed-in user saved earlier (the fields of SubmitSportDataReq). */
	static void saved(String... fields) throws Exception {
		StringBuilder body = new StringBuilder("sessionId=" + LoginInfoSingle.getInstance().getLoginRsp().getSessionId());
		for (int i = 0; i < fields.length; i += 2) {
			body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(SportUrl.getWholeUrl("/user/submitSportData.htm"))
				.openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, conn.getResponseCode());
	}
}
