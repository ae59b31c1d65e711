package com.raldenex.ryfitsport.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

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

	/** The launcher, the start page (its fade drawn to the end, then the login) and the home page. */
	static ActivityController<HomePageOfSportOrSignsAty> home() {
		OpenPageActivity open = Robolectric.buildActivity(OpenPageActivity.class).setup().get();
		StartActivity start = next(open, StartActivity.class);
		idle(2100);
		start.findViewById(R.id.iv_logosport).getAnimation()
				.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
		BackendRule.idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
		Intent intent = shadowOf(start).getNextStartedActivity();
		assertEquals(HomePageOfSportOrSignsAty.class.getName(), intent.getComponent().getClassName());
		ActivityController<HomePageOfSportOrSignsAty> home = Robolectric.buildActivity(HomePageOfSportOrSignsAty.class,
				intent).setup();
		BackendRule.idleUntil(() -> text(home.get(), R.id.goal_to_finish_txtView_sport).startsWith("目标"));
		return home;
	}

	/** Builds the screen that from started last, which must be a T. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Clicks the view viewId of from and builds the screen that it started. */
	static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		return next(from, screen);
	}

	static String text(Activity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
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
