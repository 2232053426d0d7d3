package com.zalvafen.video.cctv3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zalvafen.stub.ContentServer;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.CacheManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: a stub server on a free port that the app is pointed at, waiting for the
 * app's background work, and following the screens it starts.
 */
public final class TestHost {

	private TestHost() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts a stub server on a free port and points the app's server setting at it. */
	public static ContentServer startServer() throws Exception {
		ContentServer server = new ContentServer(0).start();
		AppUtils.settings(app()).edit().putString("server_url", server.url()).commit();
		// Replies cached from an earlier test's server name that server's address.
		CacheManager.getInstance(app()).clear();
		return server;
	}

	/**
	 * Stops a stub server at the end of a test and lets the app's background work that was still
	 * going finish on this test's main looper, so that none of it reaches the next test.
	 */
	public static void stop(ContentServer server) {
		server.stop();
		long end = System.currentTimeMillis() + 300;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper until cond holds, failing after 15 seconds. */
	public static void waitFor(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the app to start a screen and returns its intent. */
	public static Intent nextStarted() {
		Intent[] next = new Intent[1];
		waitFor("a started screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Waits for the app to start a screen of the given class and creates and shows it. */
	public static <T extends Activity> T follow(Class<T> cls) {
		Intent intent = nextStarted();
		if (!cls.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + cls.getName() + " but started " + intent.getComponent());
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
