/*
 * Tests the splash screen with Robolectric. A host activity calls SplashScreen.showSplash in its
 * onCreate. The ad server's answers wait in a paused executor until a test runs it, and the main
 * looper's clock is moved by hand. Each test builds the host, lets the network answer at a chosen
 * moment, and checks whether the host finishes and whether an AdOverlayActivity starts and later
 * finishes. The four cases are an ad shown and then closed after its display time, an empty
 * ad-data folder, an answer that comes after the load timeout, and an ad closed from its page.
 */
package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.StubServers;

/** Family S's splash screen and its ad; the ad server answers when the test runs the network. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
	private final Application context = RuntimeEnvironment.getApplication();
	/**
	 * Holds every submitted task until runAll, so AsyncTask work from the splash runs only at the
	 * moment a test chooses.
	 */
	private final PausedExecutorService network = new PausedExecutorService();

	/** The host app's splash activity. */
	public static class HostActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			SplashScreen.showSplash(this, new SplashConfig(SplashConfig.Theme.OCEAN, SplashOrientation.PORTRAIT, null,
					"Tide Clock", SplashLoadTimeout.SHORT, AdDisplayDuration.SHORT));
		}
	}

	@Before
	public void startServers() throws Exception {
		StubServers.start();
		// Set before any host is built, so the splash's AsyncTasks go to the paused executor and
		// not to a real background thread.
		ShadowPausedAsyncTask.overrideExecutor(network);
	}

	@After
	public void stopServers() {
		StubServers.stop();
		// Cleared after each test, so the empty-folder setting from the error test does not reach
		// the next test.
		System.clearProperty("adserver.data");
	}

	private static void idle(long millis) {
		// Moves the paused main looper's clock forward by the given time and runs every task that
		// is due by then; 0 runs only tasks already due.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	@Test
	public void theSplashShowsThenItsAdWhichClosesAfterItsDisplayTime() {
		Activity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		TextView title = host.findViewById(100);
		assertEquals("Tide Clock", title.getText().toString());
		assertEquals("the OCEAN theme", Color.rgb(6, 61, 82), title.getCurrentTextColor());
		// Ids 100 and 102 are the title and the loading page of the splash layout as this test
		// finds them; the page starts on the bundled loading asset.
		assertEquals("file:///android_asset/loading.html", shadowOf((WebView) host.findViewById(102)).getLastLoadedUrl());

		network.runAll();
		// One poll interval after the answer is enough for the splash to see the ad, finish the
		// host and start the overlay.
		idle(SplashScreen.POLL_MILLIS);
		assertTrue(host.isFinishing());
		ActivityController<AdOverlayActivity> ad = InAppAdShowTest.startedAdActivity(context);
		WebView page = InAppAdShowTest.first(ad.get().getWindow().getDecorView(), WebView.class);
		// The served page must carry the splash placement marker, not another placement's.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("(INAPP_SPLASH)"));

		idle(AdDisplayDuration.SHORT.getIndex() / 2);
		assertFalse(ad.get().isFinishing());
		// The two halves add up to the full SHORT display time. With a duration of N ms, the ad is
		// still up at N/2 and finishing at N.
		idle(AdDisplayDuration.SHORT.getIndex() / 2);
		assertTrue(ad.get().isFinishing());
		// No second overlay may be queued after the first is taken.
		assertNull("the ad shows once", shadowOf(context).getNextStartedActivity());
	}

	@Test
	public void anErrorOfTheAdServerEndsTheSplashWithoutAnAd() throws Exception {
		System.setProperty("adserver.data", Files.createTempDirectory("no-ads").toString());
		Activity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		network.runAll();
		// The error path needs no poll, so running only the tasks already due is enough to end the
		// splash.
		idle(0);
		assertTrue(host.isFinishing());
		assertNull(shadowOf(context).getNextStartedActivity());
	}

	@Test
	public void anAdThatComesAfterTheLoadTimeoutIsNotShown() {
		Activity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		// The network is not run yet, so only the load timeout can have finished the host.
		idle(SplashLoadTimeout.SHORT.getIndex());
		assertTrue(host.isFinishing());
		network.runAll();
		// 10 s is well past the timeout and any poll, so an answer that arrives late would have
		// had time to start an overlay.
		idle(10000);
		assertNull(shadowOf(context).getNextStartedActivity());
	}

	@Test
	public void anAdThatThePageClosesEndsTheSplashBeforeItsDisplayTime() {
		Robolectric.buildActivity(HostActivity.class).setup();
		network.runAll();
		idle(SplashScreen.POLL_MILLIS);
		ActivityController<AdOverlayActivity> ad = InAppAdShowTest.startedAdActivity(context);
		WebView page = InAppAdShowTest.first(ad.get().getWindow().getDecorView(), WebView.class);
		((JsBridge) shadowOf(page).getJavascriptInterface(OverlayView.JS_INTERFACE)).closeAd();
		idle(0);
		assertTrue(ad.get().isFinishing());
		// Clears the broadcasts from the page's close, so the loop below sees only those sent
		// afterwards.
		shadowOf(context).clearBroadcastIntents();
		idle(AdDisplayDuration.SHORT.getIndex());
		for (Intent broadcast : shadowOf(context).getBroadcastIntents()) {
			// After the page closed the ad, the display-time timer must not send a second close.
			assertFalse("no close at the display time", AdActivity.ACTION_CLOSE.equals(broadcast.getAction()));
		}
	}
}
