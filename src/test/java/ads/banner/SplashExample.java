package ads.banner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.StubServers;

/**
 * The host app's part for the splash ad, which the app itself doesn't show: the app's splash
 * activity calls SplashScreen.showSplash with a SplashConfig in its onCreate. Prints the splash,
 * the ad in AdOverlayActivity and its close after the display time; then the splash with no ad at
 * the ad server, and with no answer within the load timeout. The ad server's answers are held
 * until the example lets them through. Run by `mvn -q test -Dtest=SplashExample
 * [-Dadserver.data=<folder>]`, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashExample {
	private static final Application app = RuntimeEnvironment.getApplication();
	private final PausedExecutorService network = new PausedExecutorService();

	/** The host app's splash activity. */
	public static class HostSplashActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			SplashScreen.showSplash(this, getIntent().getParcelableExtra("splash"));
		}
	}

	@Test
	public void showTheSplash() throws Exception {
		StubServers.start();
		ShadowPausedAsyncTask.overrideExecutor(network);
		try {
			SplashConfig config = new SplashConfig(SplashConfig.Theme.OCEAN, SplashOrientation.PORTRAIT,
					app.getDrawable(DrawableRes.drawable5), "Tide Clock", SplashLoadTimeout.REGULAR, AdDisplayDuration.SHORT);
			Activity splash = startSplash(config);
			answer();
			idle(SplashScreen.POLL_MILLIS);
			printFollowed(splash);
			ActivityController<AdOverlayActivity> ad = Robolectric.buildActivity(AdOverlayActivity.class, shadowOf(app).getNextStartedActivity()).setup();
			AppStart.settle();
			AppStart.printScreen(ad.get());
			say("== " + config.getAdDisplayDuration().getIndex() / 1000 + " s after the ad showed");
			idle(config.getAdDisplayDuration().getIndex());
			printFollowed(splash);
			say("AdOverlayActivity finishing: " + ad.get().isFinishing());
			ad.pause().stop().destroy();

			say("== (the ad server has no ad: -Dadserver.data=<an empty folder>)");
			String data = System.getProperty("adserver.data");
			System.setProperty("adserver.data", Files.createTempDirectory("no-ads").toString());
			splash = startSplash(config);
			answer();
			idle(SplashScreen.POLL_MILLIS);
			printFollowed(splash);
			if (data == null) {
				System.clearProperty("adserver.data");
			} else {
				System.setProperty("adserver.data", data);
			}

			say("== (the ad server answers after the load timeout)");
			splash = startSplash(new SplashConfig(SplashConfig.Theme.BLAZE, SplashOrientation.LANDSCAPE, null, "Tide Clock",
					SplashLoadTimeout.SHORT, AdDisplayDuration.SHORT));
			say("== " + SplashLoadTimeout.SHORT.getIndex() / 1000 + " s later");
			idle(SplashLoadTimeout.SHORT.getIndex());
			printFollowed(splash);
			answer();
			idle(10000);
			printFollowed(splash);
		} finally {
			StubServers.stop();
		}
	}

	private static Activity startSplash(SplashConfig config) {
		say("== the app's splash activity: SplashScreen.showSplash(this, config), theme " + config.getTheme());
		Intent intent = new Intent(app, HostSplashActivity.class).putExtra("splash", config);
		Activity splash = Robolectric.buildActivity(HostSplashActivity.class, intent).setup().get();
		AppStart.printScreen(splash);
		TextView title = splash.findViewById(100);
		say(String.format("   title colour #%06X, background %s", title.getCurrentTextColor() & 0xFFFFFF,
				((android.view.View) title.getParent().getParent()).getBackground().getClass().getSimpleName()));
		return splash;
	}

	/** Prints the splash's log lines so far, whether its activity finished, and what followed. */
	private static void printFollowed(Activity splash) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ads.banner")) {
			if (item.msg.contains("Splash") || item.msg.contains("Splahs") || item.msg.contains("Error")) {
				say("   log: " + item.msg);
			}
		}
		ShadowLog.clear();
		say("   splash activity finishing: " + splash.isFinishing());
		Intent next = shadowOf(app).peekNextStartedActivity();
		if (next != null) {
			say("   activity started: " + next);
		}
		for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
			say("   broadcast: " + broadcast);
		}
		shadowOf(app).clearBroadcastIntents();
	}

	/** Lets the ad server's answers through, and those of the loads that follow them, until none is left. */
	private void answer() {
		say("== the ad server answers");
		do {
			network.runAll();
			ShadowLooper.idleMainLooper();
		} while (network.hasQueuedTasks());
	}

	private static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	private static void say(String line) {
		System.out.println(line);
	}
}
