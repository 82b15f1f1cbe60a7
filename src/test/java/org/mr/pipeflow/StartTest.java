/*
 * Resolves the app's launch intent through the package manager, then goes from the splash screen
 * to the menu and on to each menu target. open builds whichever activity an intent names. The
 * splash part pins the timing: one millisecond before the delay runs out nothing has started, and
 * once the delay has passed the menu starts and the splash finishes.
 */
package org.mr.pipeflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its launcher, as README's start command does. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static Activity open(Intent intent) throws ClassNotFoundException {
		// The screen class is taken from the intent's component name, so any activity the app
		// starts can be opened this way.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void launcherShowsTheSplashThenTheMenuOpensEachScreen() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("org.mr.pipeflow");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		long created = SystemClock.uptimeMillis();
		Activity splash = open(launch);
		assertTrue(splash.findViewById(R.id.splash_image).isShown());

		int duration = new Parameters().splash_screen_duration;
		// setting up the screen moves the clock on a little, so wait from the time it was created
		long started = SystemClock.uptimeMillis();
		// Setup already moved the clock from created to started, so idling for created + duration
		// − 1 − started stops one millisecond before the delay, counted from creation, is due; for
		// example, a duration of 2000 and 30 ms of setup means idling 1969 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + duration - 1 - started));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		assertTrue(!splash.isFinishing());
		// This brings the clock to started + duration, which is at or after the due time of a
		// delay posted anywhere during setup.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started - created + 1));
		assertTrue(splash.isFinishing());
		Activity menu = open(shadowOf(splash).getNextStartedActivity());
		assertTrue(menu instanceof MainActivity);

		menu.findViewById(R.id.b_menu_newsim).performClick();
		assertTrue(open(shadowOf(menu).getNextStartedActivity()) instanceof GraphActivity);
		menu.findViewById(R.id.b_menu_info).performClick();
		assertTrue(open(shadowOf(menu).getNextStartedActivity()) instanceof InfoActivity);
	}
}
