/*
 * Base for Robolectric tests that walk the app's real screens. device() runs before each test: it
 * sends every AsyncTask to a paused executor, gives the phone an LTE network type and registers an
 * SMS binder. launch(), home() and next() start activities only from intents the app itself sends.
 * Each is followed by settle(), which drains the main looper and the background queue in turn.
 * bar() and text() then read what is on screen.
 */
package com240.buisness.retail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.android.internal.telephony.ISms;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric is the Android host: screens start from the manifest's launcher and from the intents
 * that the app's own buttons send, and each screen's a.json loading runs in the background.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Holds each AsyncTask until runAll, so background loading happens only inside settle.
	 */
	protected final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void device() {
		ShadowPausedAsyncTask.overrideExecutor(background);
		TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(phone).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		// The phone's SMS service, which SmsManager asks for its subscription when dividing a text.
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDeepProxy(ISms.class));
	}

	/** Runs the background loading and the main thread until both are idle. */
	protected void settle() {
		// onPostExecute is posted back to the main looper, and main-thread work can start new
		// tasks, so the loop stops only after a pass in which runAll ran nothing.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
	}

	/** Starts the launcher activity of the manifest, as Android does when the app is opened. */
	protected Activity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = start(intent);
		settle();
		return splash;
	}

	/** Launches the app and lets the splash's three seconds pass; returns the screen it opened. */
	protected Activity home() {
		Activity splash = launch();
		// Moves the paused clock forward so the splash's delayed start is delivered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return next(splash);
	}

	/** Starts the screen that the last intent of from names. */
	protected Activity next(Activity from) {
		// getNextStartedActivity removes the intent, so a later call can't start the same screen
		// twice.
		Activity screen = start(shadowOf(from).getNextStartedActivity());
		settle();
		return screen;
	}

	protected <T extends Activity> T next(Activity from, Class<T> type) {
		Activity screen = next(from);
		assertEquals(type, screen.getClass());
		return type.cast(screen);
	}

	@SuppressWarnings("unchecked")
	private Activity start(Intent intent) {
		try {
			// The intent's component names the class; an unknown name fails the test with
			// AssertionError.
			Class<? extends Activity> type = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			// setup() takes the activity through create, start and resume.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The custom action bar's view with that id. */
	protected static <T extends View> T bar(Activity screen, int id) {
		return screen.getActionBar().getCustomView().findViewById(id);
	}

	/** The text of the TextView with that id, on the screen or in its action bar. */
	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
