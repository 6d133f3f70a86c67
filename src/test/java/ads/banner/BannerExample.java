package ads.banner;

import static ads.banner.AppStart.printScreen;
import static ads.banner.AppStart.say;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.AdServer;
import stubs.StubServers;

/**
 * The host app's part for family S's banners, which the app itself doesn't make: an activity with
 * a BannerHolder in its layout. Prints the screen once the banner has its ads, then after the 3D
 * banner's turn to its next face or the HTML banner's refresh (BannerOptions.refreshRate, in real
 * time). The holder picks the kind by the metadata's probability3D. Run by
 * `mvn -q test -Dtest=BannerExample [-Dadserver.data=<folder>]`, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerExample {

	/** The host's screen: its content and the banner under it. */
	public static class HostActivity extends Activity {
		BannerHolder banner;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			TextView content = new TextView(this);
			content.setText("The host app's content");
			layout.addView(content);
			banner = new BannerHolder(this);
			banner.setId(1);
			layout.addView(banner);
			setContentView(layout);
		}
	}

	@Test
	public void aBannerInTheHostsLayout() throws Exception {
		StubServers.start();
		try {
			Context app = RuntimeEnvironment.getApplication();
			say("== new AdInitializer(context).init(): the metadata");
			new AdInitializer(app).init();
			InAppAdLoadTest.waitFor(() -> MetaDataLoader.getStore(app).contains("BannerOptions.Probability3D"));
			BannerOptions options = BannerOptions.fromPreferences(MetaDataLoader.getStore(app));
			say("   banner options (width|height|probability3D|timeBetweenFrames|stepSize|delayFaceTime|adsNumber|refreshRate): " + options);

			say("== HostActivity: create, start, resume; its window shows");
			HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
			activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
			ShadowLooper.idleMainLooper();
			Object banner = activity.banner.getChildAt(0);
			say("   BannerHolder chose " + banner.getClass().getSimpleName());
			if (banner instanceof BannerView) {
				BannerView cube = (BannerView) banner;
				InAppAdLoadTest.waitFor(() -> !cube.faces.isEmpty());
				settleImages();
				printScreen(activity);
				say("== the face's time and one turn later");
				while (cube.getCurrentBannerIndex() == 0 || cube.rotation < 90) {
					ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
				}
				settleImages();
				say("   current face: " + cube.getCurrentBannerIndex() + " of " + cube.faces.size());
			} else {
				HtmlBannerView html = (HtmlBannerView) banner;
				InAppAdLoadTest.waitFor(() -> html.adHtml.getHtml() != null);
				ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
				printScreen(activity);
				say("== " + options.getRefreshRate() / 1000 + " s later (real time): the refresh");
				int requests = AdServer.requests.size();
				for (int i = 0; i < options.getRefreshRate() / 100 + 100 && AdServer.requests.size() == requests; i++) {
					ShadowLooper.idleMainLooper();
					Thread.sleep(100);
				}
				ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
			}
			printScreen(activity);
		} finally {
			StubServers.stop();
		}
	}

	/** Lets the faces' image downloads end. */
	private static void settleImages() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}
}
