/*
 * Checks BannerView, BannerHolder and HtmlBannerView inside a bare Activity, against AdServer.
 * AdServer's request log is cleared before each test, so indices 0 and 1 refer to this test's own
 * requests. Looper time is advanced with ShadowLooper for the banner's timers, and
 * InAppAdLoadTest.waitFor waits for loads that finish off the main thread.
 */
package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.AdServer;
import stubs.StubServers;

/** The banners in a host's layout, with the ads of the ad server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	/**
	 * JUnit creates a new instance for each test method, so each test gets its own fresh activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Rule
	public final ExternalResource servers = StubServers.running();

	@Before
	public void clearRequests() {
		AdServer.requests.clear();
	}

	private static String title(BannerFace face) {
		// Finds the title by position: the second child of the face's view is a group whose first
		// child is the TextView, so a change to the face's layout breaks this.
		return ((TextView) ((ViewGroup) face.view.getChildAt(1)).getChildAt(0)).getText().toString();
	}

	@Test
	public void the3dBannerShowsTheAdsAsFacesAndTurnsToTheNextAfterTheFaceTime() throws Exception {
		BannerView banner = new BannerView(activity);
		activity.setContentView(banner);
		activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		InAppAdLoadTest.waitFor(() -> banner.faces.size() == 2);
		assertTrue(AdServer.requests.get(0).contains("placement=INAPP_BANNER"));
		assertEquals("Star Notes", title(banner.faces.get(0)));
		assertEquals("Tide Clock", title(banner.faces.get(1)));

		// At 900 ms the face time of 1000 ms has not yet run out, so face 0 is still current and
		// the next face is still hidden.
		ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
		assertEquals(0, banner.getCurrentBannerIndex());
		assertEquals(View.INVISIBLE, banner.faces.get(1).view.getVisibility());
		// past the face time (1000 ms) and 45 frames of 2 degrees, 25 ms apart (and their redraws)
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertEquals(1, banner.getCurrentBannerIndex());
		// The turn ends at 90, which is 45 frames of 2 degrees each.
		assertEquals(90, banner.rotation);
		assertEquals(View.VISIBLE, banner.faces.get(1).view.getVisibility());
		assertEquals(View.INVISIBLE, banner.faces.get(0).view.getVisibility());
		assertEquals(0f, banner.faces.get(1).view.getRotationX(), 0f);
	}

	@Test
	public void theHolderKeepsItsKindOfBannerThroughItsSavedState() {
		// A probability of 100 means the holder builds the 3D banner.
		MetaDataLoader.getStore(activity).edit().putInt("BannerOptions.Probability3D", 100).commit();
		BannerHolder holder = new BannerHolder(activity);
		activity.setContentView(holder);
		ShadowLooper.idleMainLooper();
		assertTrue(holder.getChildAt(0) instanceof BannerView);

		Parcel parcel = Parcel.obtain();
		// Sends the saved state through a Parcel as the system would. With the probability then
		// set to 0, a fresh choice would not be a BannerView, so getting one proves the kind came
		// from the saved state.
		holder.onSaveInstanceState().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Parcelable state = BannerSavedState.CREATOR.createFromParcel(parcel);
		MetaDataLoader.getStore(activity).edit().putInt("BannerOptions.Probability3D", 0).commit();
		BannerHolder restored = new BannerHolder(activity);
		restored.onRestoreInstanceState(state);
		activity.setContentView(restored);
		ShadowLooper.idleMainLooper();
		assertTrue(restored.getChildAt(0) instanceof BannerView);
	}

	@Test
	public void theHtmlBannerShowsThePageReloadsAfterTheRefreshTimeAndSendsALinkOut() throws Exception {
		// The refresh rate is in milliseconds (BannerExample divides it by 1000 to print seconds),
		// so the reload comes after 300 ms.
		MetaDataLoader.getStore(activity).edit().putInt("BannerOptions.RefreshRate", 300).commit();
		HtmlBannerView banner = new HtmlBannerView(activity);
		activity.setContentView(banner);
		InAppAdLoadTest.waitFor(() -> banner.adHtml.getHtml() != null);
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		String page = shadowOf(banner.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("A notebook that sorts itself (INAPP_BANNER)"));
		assertEquals(320, banner.webView.getLayoutParams().width);

		// The second request is the refresh, sent to gethtmlad.
		InAppAdLoadTest.waitFor(() -> AdServer.requests.size() > 1);
		assertTrue(AdServer.requests.get(1).startsWith("/1.3/gethtmlad?"));

		String link = "http://www.adserver.example/1.3/click?adId=star-notes";
		// Calls the WebViewClient directly, as a tap on a link in the page would; the banner is
		// expected to send the link out as an ACTION_VIEW intent.
		shadowOf(banner.webView).getWebViewClient().shouldOverrideUrlLoading(banner.webView, link);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(link, opened.getDataString());
	}
}
