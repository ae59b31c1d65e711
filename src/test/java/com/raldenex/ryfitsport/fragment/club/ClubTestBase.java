package com.raldenex.ryfitsport.fragment.club;

import static com.raldenex.ryfitsport.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldenex.chronocloudprojectlibs.util.Des3;
import com.raldenex.ryfitsport.BackendRule;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.HomePageOfSportOrSignsAty;
import com.raldenex.ryfitsport.activity.club.ClubActivity;
import com.raldenex.ryfitsport.activity.welcome.OpenPageActivity;
import com.raldenex.ryfitsport.activity.welcome.StartActivity;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.util.LoginInfoSingle;
import com.raldenex.ryfitsport.util.LoginUtil;

import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The club screens with several users: accounts of the backend replacement, what they did before
 * the test (posted to the backend as the app posts it), and the app's logged-in user, switched
 * between steps by logging in again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ClubTestBase {

	static final String PWD = "secret1";

	@Rule
	public BackendRule backend = new BackendRule();

	ClubActivity activity;
	private final Map<String, String> sessions = new HashMap<String, String>();

	/** An account whose nickname is its name. */
	void users(String... names) throws Exception {
		for (String name : names) {
			backend.signedIn(name, PWD);
			backend.server.setProfile(name, name, "1", "1990-05-20", "175", "70");
		}
	}

	/** Posts to the backend as name, as the app does; the answer must be a success. */
	JsonObject post(String name, String path, String... params) throws Exception {
		JsonObject answer = call(name, path, params);
		assertEquals(answer.toString(), "1", answer.get("result").getAsString());
		return answer;
	}

	/** Posts to the backend as name (a session of its own); returns the answer. */
	JsonObject call(String name, String path, String... params) throws Exception {
		if (!sessions.containsKey(name)) {
			sessions.put(name, login(name).get("sessionId").getAsString());
		}
		StringBuilder body = new StringBuilder("sessionId=" + sessions.get(name));
		for (int i = 0; i < params.length; i += 2) {
			body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		return send(path, body.toString());
	}

	private JsonObject send(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + backend.server.getPort() + path)
				.openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
				.getAsJsonObject();
	}

	/** name's login answer (a new session, its userId). */
	JsonObject login(String name) throws Exception {
		return send("/login.htm", "loginName=" + name + "&loginPwd="
				+ URLEncoder.encode(Des3.encode(PWD, LoginUtil.DES3_KEY), "UTF-8"));
	}

	/** leader's club (daily target running, km, value): its id. */
	String club(String leader, String name, int value) throws Exception {
		return post(leader, "/user/submitClub.htm", "clubName", name, "clubDescribe", "We run", "clubTargetType", "1",
				"clubTargetUnit", "0", "clubTargetValue", String.valueOf(value)).get("clubId").getAsString();
	}

	/** member applies to the club and its leader lets it in. */
	void join(String member, String leader, String clubId) throws Exception {
		post(member, "/user/applyClub.htm", "clubId", clubId);
		String msgId = post(leader, "/user/queryClubMsg.htm").getAsJsonArray("msgList").get(0).getAsJsonObject()
				.get("msgId").getAsString();
		post(leader, "/user/actionApply.htm", "msgId", msgId, "actionType", "1");
	}

	/** A run of km today. */
	void run(String name, double km) throws Exception {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		post(name, "/user/submitSportData.htm", "sportType", "5", "beginTime", now, "endTime", now, "useSeconds",
				"600", "useKcal", "100", "distance", String.valueOf(km));
	}

	/** The app logs name in (LoginUtil, as the login screen does) and opens the club home. */
	ClubHomeFragment open(String name) throws Exception {
		final LoginRsp[] done = new LoginRsp[1];
		LoginUtil.login(app(), name, Des3.encode(PWD, LoginUtil.DES3_KEY), new LoginUtil.ILoginUtil() {
			@Override
			public void success(LoginRsp result, List<LoginRsp> resultList) {
				done[0] = result;
			}

			@Override
			public void error(String error) {
				throw new AssertionError(error);
			}
		});
		idleUntil(() -> done[0] != null);
		assertEquals(name, LoginInfoSingle.getInstance().getLoginRsp().getcName());
		return start(new Intent(app(), ClubActivity.class));
	}

	/** The last signed-in user starts the app from its launcher, and opens Club on the home page. */
	ClubHomeFragment fromHomePage() {
		OpenPageActivity open = Robolectric.buildActivity(OpenPageActivity.class).setup().get();
		StartActivity start = Robolectric.buildActivity(StartActivity.class, shadowOf(open).getNextStartedActivity())
				.setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		// the splash goes on when its logo animation ends
		start.findViewById(R.id.iv_logosport).getAnimation()
				.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
		idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
		HomePageOfSportOrSignsAty home = Robolectric.buildActivity(HomePageOfSportOrSignsAty.class,
				shadowOf(start).getNextStartedActivity()).setup().get();
		home.findViewById(R.id.club_txtView).performClick();
		Intent club = shadowOf(home).getNextStartedActivity();
		assertEquals(ClubActivity.class.getName(), club.getComponent().getClassName());
		return start(club);
	}

	ClubHomeFragment start(Intent intent) {
		activity = Robolectric.buildActivity(ClubActivity.class, intent).setup().get();
		return showing(ClubHomeFragment.class);
	}

	/** Waits until the club screen shows a fragment of class c. */
	<T> T showing(Class<T> c) {
		idleUntil(() -> c.isInstance(activity.getShowingFragment()) && activity.getShowingFragment().isVisible());
		layout();
		return c.cast(activity.getShowingFragment());
	}

	/** Runs the frames that lay the views out. */
	static void layout() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** A view of the showing fragment. */
	<V extends View> V v(int id) {
		return activity.getShowingFragment().getView().findViewById(id);
	}

	void click(int id) {
		v(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text(int id) {
		return ((TextView) v(id)).getText().toString();
	}

	/** Waits for the clubs of a list of my clubs (its two header rows show at once); returns row position's view. */
	static View clubRow(ListView list, int position) {
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		return row(list, position);
	}

	/** Waits for rows in the list; returns row position's view. */
	static View row(ListView list, int position) {
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		layout();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}
}
