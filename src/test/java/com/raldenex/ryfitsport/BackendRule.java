package com.raldenex.ryfitsport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldenex.ryfitsport.server.BackendServer;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend replacement on a free port for one test and points the app at it.
 */
public class BackendRule extends ExternalResource {

	public final BackendServer server = new BackendServer();

	@Override
	protected void before() throws Throwable {
		server.start(0);
		System.setProperty("ryfitsport.server", "http://localhost:" + server.getPort());
	}

	@Override
	protected void after() {
		server.stop();
		System.clearProperty("ryfitsport.server");
	}

	/** Runs the main looper until condition holds (the backend answers on other threads). */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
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
