package com.raldenex.ryfitsport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldenex.ryfitsport.activity.Screens;
import com.raldenex.ryfitsport.activity.welcome.OpenPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The start command (README), not a test: starts the backend replacement and the app from its
 * launcher, OpenPageActivity, under Robolectric, follows the screens that it starts, and prints
 * each one it reaches: its activity and visible texts. With -Dryfitsport.login=loginName:password
 * the backend has that account, stored as the app's last login; without it, it is the first run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Rule
	public BackendRule backend = new BackendRule();

	@Test
	public void start() throws Exception {
		String[] login = System.getProperty("ryfitsport.login", "").split(":", 2);
		if (login.length == 2) {
			backend.signedIn(login[0], login[1]);
		}
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Activity screen = Robolectric.buildActivity(OpenPageActivity.class).setup().get();
		while (true) {
			StringBuilder texts = new StringBuilder();
			texts(screen.getWindow().getDecorView(), texts);
			System.out.println("Screen: " + screen.getClass().getName() + "\nTexts:" + texts);
			Screens.wait(screen, 3000);
			try {
				BackendRule.idleUntil(() -> app.peekNextStartedActivity() != null);
			} catch (AssertionError nothingMore) {
				return;
			}
			Intent next = app.getNextStartedActivity();
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		}
	}

	private static void texts(View view, StringBuilder texts) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), texts);
		}
	}
}
