package ads.banner;

import static ads.banner.InAppAdLoadTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.StubServers;

/** Family M's offer wall: its flow from the stand-in, the pages' calls, the click and the end. */
@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {
	static final String WALL_URL = "http://www.offers.example/offers/wall/index.html";

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ConfirmationResult> results = new ArrayList<ConfirmationResult>();
	private Activity activity;

	@Rule
	public final ExternalResource servers = StubServers.running();

	@Before
	public void startHost() throws Exception {
		AdManager.init(app);
		waitFor(() -> FeedCache.getInstance().get("offerwall-feed").toString().contains("offer-1"));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void theFlowShowsTheWallAClickOpensTheStoreAndHideEndsIt() throws Exception {
		OfferwallController wall = show();
		assertTrue(new File(app.getFilesDir(), "offerwall/flow").length() > 0);
		FlowBridge flow = (FlowBridge) shadowOf(wall.flowWebView).getJavascriptInterface("JSFlowBridge");
		OfferwallBridge page = (OfferwallBridge) shadowOf(wall.offerwallWebView).getJavascriptInterface("JSOfferwallBridge");

		flow.init("flow-1", "offerwall");
		flow.loadOfferwallUrl(WALL_URL);
		flow.show();
		ShadowLooper.idleMainLooper();
		assertEquals(WALL_URL, shadowOf(wall.offerwallWebView).getLastLoadedUrl());
		assertSame(activity, Preloader.overlay.getContext());
		assertNull(wall.offerwallWebView.getParent());

		page.ready(false);
		ShadowLooper.idleMainLooper();
		assertNull(Preloader.overlay);
		assertSame(activity, wall.offerwallWebView.getContext());
		assertNotNull(wall.offerwallWebView.getParent());

		JSONArray ads = new JSONObject(page.getOfferwallJson()).getJSONArray("ads");
		page.reportImpressions(ads.toString());
		waitFor(() -> nextReport("impression") != null);
		Intent impression = nextReport("impression");
		assertEquals("flow-1", impression.getStringExtra("event"));
		assertEquals("offer-1", new JSONArray(impression.getStringExtra("offers")).getJSONObject(0).getString("id"));

		page.handleClickedOffer(ads.getJSONObject(0).toString());
		WebView view = wall.offerwallWebView;
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://play.google.com/store/apps/details?id=com.example.puzzlegarden"));
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.puzzlegarden", store.getDataString());
		assertTrue(new JSONArray(nextReport("click").getStringExtra("offers")).toString().contains("offer-1"));

		page.hide("[]");
		ShadowLooper.idleMainLooper();
		assertEquals(List.of(ConfirmationResult.OFFERWALL_QUIT), results);
		assertNull(wall.offerwallWebView.getParent());
	}

	@Test
	public void aWallReadyBeforeTheFlowAsksComesUpWithoutThePreloader() throws Exception {
		OfferwallController wall = show();
		OfferwallBridge page = (OfferwallBridge) shadowOf(wall.offerwallWebView).getJavascriptInterface("JSOfferwallBridge");
		page.ready(false);

		((FlowBridge) shadowOf(wall.flowWebView).getJavascriptInterface("JSFlowBridge")).show();
		ShadowLooper.idleMainLooper();
		assertNull(Preloader.overlay);
		assertNotNull(wall.offerwallWebView.getParent());
	}

	@Test
	public void withNoNetworkTheFlowIsDownloadedWhenTheConnectionComesBack() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		AdManager.showOfferWall(activity, results::add);
		OfferwallController wall = AdManager.offerwall;
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(wall.flowWebView).getLastLoadedUrl());

		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> shadowOf(wall.flowWebView).getLastLoadedUrl() != null);
		assertTrue(shadowOf(wall.flowWebView).getLastLoadedUrl().endsWith("/offerwall/flow?action=show"));
		assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(r -> r.broadcastReceiver instanceof ConnectivityReceiver));
	}

	/** Asks for the wall and waits until its flow page is loaded. */
	private OfferwallController show() throws InterruptedException {
		AdManager.showOfferWall(activity, results::add);
		OfferwallController wall = AdManager.offerwall;
		waitFor(() -> shadowOf(wall.flowWebView).getLastLoadedUrl() != null);
		assertEquals("file://" + app.getFilesDir() + "/offerwall/flow?action=show", shadowOf(wall.flowWebView).getLastLoadedUrl());
		return wall;
	}

	/** The first started report of this action, or null. */
	static Intent nextReport(String action) {
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
			if (action.equals(intent.getStringExtra("action"))) {
				return intent;
			}
		}
		return null;
	}
}
