package com.raldenex.ryfitsport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.raldenex.chronocloudprojectlibs.util.Des3;
import com.raldenex.ryfitsport.util.LoginInfoSingle;
import com.raldenex.ryfitsport.util.LoginUtil;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;

import com.raldenex.ryfitsport.server.BackendServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend replacement on a free port for one test and points the app at it.
 */
public class BackendRule extends ExternalResource {

	public final BackendServer server = new BackendServer();

	@Override
	protected void before() throws Throwable {
		// A new start of the app: nobody is logged in yet (the user is kept in a static).
		LoginInfoSingle.getInstance().setLoginRsp(null);
		server.start(0);
		System.setProperty("ryfitsport.server", "http://localhost:" + server.getPort());
		System.setProperty("ryfitsport.wx.server", "http://localhost:" + server.getPort());
	}

	@Override
	protected void after() {
		server.stop();
		System.clearProperty("ryfitsport.server");
		System.clearProperty("ryfitsport.wx.server");
	}

	/**
	 * An account with a full profile, stored as the app's last login (past the first run), so
	 * that a start from the launcher logs it in.
	 */
	public void signedIn(String loginName, String password) throws Exception {
		String encoded = Des3.encode(password, LoginUtil.DES3_KEY);
		server.addUser(loginName, encoded);
		server.setProfile(loginName, "Tester", "1", "1990-05-20", "175", "70");
		Context context = RuntimeEnvironment.getApplication();
		SharePreferencesUtil.addBoolean(context, "isOne", true);
		SharePreferencesUtil.addString(context, "loginId", loginName);
		SharePreferencesUtil.addString(context, "loginPwd", encoded);
	}

	/** Runs the main looper until condition holds (the backend answers on other threads). */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
