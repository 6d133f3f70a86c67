package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.AdServer;
import stubs.StubServers;

/** Family S's start and ad loading, against the ad server's stand-in and its data in stubs/adserver. */
@RunWith(RobolectricTestRunner.class)
public class InAppAdLoadTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Records how a load ended. */
	static class Outcome implements AdLoadListener {
		BaseAd received;
		BaseAd failed;

		@Override
		public void onReceiveAd(BaseAd ad) {
			received = ad;
		}

		@Override
		public void onFailedToReceiveAd(BaseAd ad) {
			failed = ad;
		}

		boolean ended() {
			return received != null || failed != null;
		}
	}

	/** Runs the main looper's due tasks until done, while the background tasks talk to the stand-in. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/**
	 * Loads the ad and waits for the outcome. Robolectric's WebView loads no page, so an HTML ad
	 * ends at HtmlAdLoader's page timeout.
	 */
	static Outcome load(BaseAd ad) throws InterruptedException {
		Outcome outcome = new Outcome();
		ad.load(new AdPreferences(), outcome);
		waitFor(() -> outcome.ended() || ad.getHtml() != null);
		if (!outcome.ended()) {
			ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		}
		return outcome;
	}

	private static String parameter(int request, String name) {
		return Uri.parse(AdServer.requests.get(request)).getQueryParameter(name);
	}

	@Before
	public void startServers() throws Exception {
		StubServers.start();
		AdServer.requests.clear();
	}

	@After
	public void stopServers() {
		StubServers.stop();
		System.clearProperty("adserver.data");
	}

	@Test
	public void initLoadsAndStoresTheMetadata() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppAdManager.init(activity);
		SharedPreferences store = MetaDataLoader.getStore(context);
		waitFor(() -> store.contains("BannerOptions.AdsNumber"));

		assertTrue(OverlayTheme.INSTANCE.isInit());
		assertTrue(AdServer.requests.get(0).startsWith("/1.3/getadsmetadata?"));
		assertEquals("dev-id-placeholder", parameter(0, "publisherId"));
		assertEquals("app-id-placeholder", parameter(0, "productId"));
		assertEquals(3, BannerOptions.fromPreferences(store).getAdsNumber());
		AdInfoConfig adInformation = AdInfoConfig.fromPreferences(store);
		assertEquals(AdPosition.TOP_LEFT, adInformation.getPositionConfig().getPosition(InAppAdType.INAPP_OVERLAY));
		assertEquals(88, adInformation.getImageResource(AdInfoSize.INFO_EX_S).getWidth());
	}

	@Test
	public void aJsonLoadGivesTheItemsOfTheDataFile() throws Exception {
		OfferWallInAppAd ad = new OfferWallInAppAd(context);
		Outcome outcome = new Outcome();
		assertTrue(ad.load(new AdPreferences(), outcome));
		assertFalse("a second load while the first runs is refused", ad.load(new AdPreferences(), outcome));
		waitFor(outcome::ended);

		assertSame(ad, outcome.received);
		assertTrue(ad.isReady());
		assertEquals("INAPP_OFFER_WALL", parameter(0, "placement"));
		List<String> titles = new ArrayList<String>();
		for (ListAdItem item : PromoManager.INSTANCE.getItems()) {
			titles.add(item.getTitle());
		}
		assertEquals(Arrays.asList("Star Notes", "Tide Clock", "Word Garden"), titles);
		ListAdItem wordGarden = PromoManager.INSTANCE.getItems().get(2);
		assertTrue(wordGarden.getUrl().endsWith("placement=INAPP_OFFER_WALL"));
		assertEquals("{\"source\":\"offerwall\"}", wordGarden.getIntentDetails());
	}

	@Test
	public void indexedLoadsTakeTheAdsInTurn() throws Exception {
		IndexedAdLoader indexed = new IndexedAdLoader(context);
		load(indexed);
		assertEquals("Star Notes", PromoManager.INSTANCE.getItems().get(0).getTitle());
		load(indexed);
		assertEquals("Tide Clock", PromoManager.INSTANCE.getItems().get(0).getTitle());
		assertEquals(1, PromoManager.INSTANCE.getItems().size());
	}

	@Test
	public void anHtmlLoadReachesOnReceiveAd() throws Exception {
		FullScreenInAppAd ad = new FullScreenInAppAd(context);
		Outcome outcome = load(ad);

		assertSame(ad, outcome.received);
		assertTrue(ad.isReady());
		assertTrue(ad.getHtml().contains("A notebook that sorts itself (INAPP_FULL_SCREEN)"));
		assertEquals("/1.3/gethtmlad", Uri.parse(AdServer.requests.get(0)).getPath());
	}

	@Test
	public void theServersErrorAnswerReachesOnFailedToReceiveAd() throws Exception {
		System.setProperty("adserver.data", Files.createTempDirectory("no-ads").toString());
		OverlayInAppAd ad = new OverlayInAppAd(context);
		Outcome outcome = load(ad);

		assertSame(ad, outcome.failed);
		assertNull(outcome.received);
		assertNotNull(ad.getErrorMessage());
		assertFalse(ad.isReady());
	}

	@Test
	public void anHtmlAdWhosePageFailsStaysFailedWhenThePageFinishes() {
		FullScreenInAppAd ad = new FullScreenInAppAd(context);
		Outcome outcome = new Outcome();
		AdWebViewClient client = new AdWebViewClient(new HtmlAdLoader(context, ad, outcome));
		WebView view = new WebView(context);
		client.onReceivedError(view, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", AdUrls.baseValue);
		client.onPageFinished(view, AdUrls.baseValue);
		ShadowLooper.idleMainLooper();

		assertSame(ad, outcome.failed);
		assertNull(outcome.received);
	}

	@Test
	public void theTokenIsSentWhileActiveAndNotOnceTheUserDisablesIt() throws Exception {
		load(new SecondaryOverlayInAppAd(context));
		TokenManager token = new TokenManager();
		token.getTokenFromString(parameter(0, "token"));
		assertTrue("the token holds the installed app", token.contains(context.getPackageName()));
		assertFalse(token.contains("not.installed.app"));

		SimpleToken.createDefault().setUserDisabled(context, false);
		load(new SecondaryOverlayInAppAd(context));
		assertNull(parameter(1, "token"));
	}
}
