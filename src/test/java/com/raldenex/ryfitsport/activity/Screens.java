package com.raldenex.ryfitsport.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.util.Des3;
import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.activity.login.LoginActivity;
import com.raldenex.ryfitsport.activity.welcome.OpenPageActivity;
import com.raldenex.ryfitsport.activity.welcome.StartActivity;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.util.LoginUtil;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Follows the app screen by screen, as a user sees it: each next screen is built from the intent
 * that the screen before started.
 */
public final class Screens {

	private Screens() {
	}

	/** Waits (on the main looper) until a screen is started, and checks which (null: no class). */
	public static Intent started(String className) {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		BackendRule.idleUntil(() -> app.peekNextStartedActivity() != null);
		Intent intent = app.getNextStartedActivity();
		assertEquals(className, intent.getComponent() == null ? null : intent.getComponent().getClassName());
		return intent;
	}

	/** The next screen, built from the intent that started it. */
	public static <T extends Activity> T next(Class<T> screen) {
		return Robolectric.buildActivity(screen, started(screen.getName())).setup().get();
	}

	/** Clicks viewId of from, and builds the screen that it starts. */
	public static <T extends Activity> T next(Class<T> screen, Activity from, int viewId) {
		click(from, viewId);
		return next(screen);
	}

	/**
	 * Lets millis pass on the main looper, then draws a frame of screen: as drawing does, each
	 * view's animation moves to this time (Robolectric draws nothing, so nothing else moves them).
	 */
	public static void wait(Activity screen, int millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
		draw(screen.getWindow().getDecorView());
	}

	private static void draw(View view) {
		Animation animation = view.getAnimation();
		if (animation != null) {
			if (!animation.isInitialized()) {
				animation.initialize(view.getWidth(), view.getHeight(), view.getWidth(), view.getHeight());
			}
			animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				draw(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	public static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** The screen that activity started for a result answers data. */
	public static void answer(Activity activity, Intent data) {
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
	}

	/** A private field's value. */
	public static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** From the launcher, past the first run and with no stored login, to LoginActivity. */
	public static LoginActivity toLogin() {
		SharePreferencesUtil.addBoolean(RuntimeEnvironment.getApplication(), "isOne", true);
		Robolectric.buildActivity(OpenPageActivity.class).setup();
		wait(next(StartActivity.class), 2100);
		return next(LoginActivity.class);
	}

	/** Logs in as the app does: the backend's answer (its profile), or null when it refuses. */
	public static LoginRsp login(String loginName, String password) throws Exception {
		final LoginRsp[] answer = new LoginRsp[1];
		final boolean[] done = new boolean[1];
		LoginUtil.login(RuntimeEnvironment.getApplication(), loginName, Des3.encode(password, LoginUtil.DES3_KEY),
				new LoginUtil.ILoginUtil() {
					@Override
					public void success(LoginRsp result, List<LoginRsp> resultList) {
						answer[0] = result;
						done[0] = true;
					}

					@Override
					public void error(String error) {
						done[0] = true;
					}
				});
		BackendRule.idleUntil(() -> done[0]);
		return answer[0];
	}

	/** Waits until the latest toast says text. */
	public static void toast(String text) {
		BackendRule.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
