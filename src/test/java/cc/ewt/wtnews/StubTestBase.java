package cc.ewt.wtnews;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cc.ewt.wtnews.activity.MainActivity;
import cc.ewt.wtnews.network.NetworkManagerFactory;
import cc.ewt.wtnews.networkservice.NewsService;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.NewsStub;

/**
 * Starts the stand-in news server and points the app's HTTP traffic at it, as the JVM's proxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTestBase {

	@Before
	public void startStub() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(NewsStub.start(0)));
		// a new process: Robolectric keeps the app's statics between tests, and drops the main
		// looper's messages, so a request queue of an earlier test may wait on a delivery that never comes
		clear(NetworkManagerFactory.class, "networkManager");
		clear(NewsService.class, "instance");
	}

	private static void clear(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Runs the main looper until the condition holds (Volley and the loaders answer on other threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Launches the app as Android does and waits for the home screen's news list. */
	public static ActivityController<MainActivity> launch() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> controller.get().findViewById(cc.ewt.jtnews.R.id.news_list) != null);
		return controller;
	}
}
