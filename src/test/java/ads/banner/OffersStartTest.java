package ads.banner;

import static ads.banner.InAppAdLoadTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.OffersServer;
import stubs.StubServers;

/** Family M: the start, the feed and its media cache, and reports, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OffersStartTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void stopServer() {
		StubServers.stop();
		System.clearProperty("offers.data");
	}

	@Test
	public void startSetsContextAndHandlerFetchesTheFeedAndPreloaderAndReportsTheIdFetch() throws Exception {
		StubServers.start();
		FeedCache.getInstance().put("offerwall-feed", null);
		File preloader = new File(app.getFilesDir(), "preloader/index.html");
		preloader.delete();
		Robolectric.buildActivity(MainAdActivity.class).setup();

		assertSame(app, AdManager.getAppContext());
		assertSame(Looper.getMainLooper(), AdManager.getUiHandler().getLooper());
		waitFor(() -> feed().has("ads"));
		assertEquals("offerwall-1", feed().getString("id"));
		waitFor(preloader::exists);
		assertTrue(preloader.exists());
		// no Play services here: the advertising-id client throws, so the id fetch fails and says so
		assertEquals("failure", waitForReport("unique id", "fetch ad id").getStringExtra("action"));
	}

	@Test
	public void feedMediaLinksBecomeCachedFilesAndExpiredFilesAreSwept() throws Exception {
		StubServers.start();
		FeedCache.getInstance().put("offerwall-feed", null);
		File cache = new File(app.getCacheDir(), "resources");
		cache.mkdirs();
		File stale = new File(cache, "stale.png");
		File fresh = new File(cache, "fresh.png");
		Files.write(stale.toPath(), new byte[1]);
		Files.write(fresh.toPath(), new byte[1]);
		stale.setLastModified(System.currentTimeMillis() - 2 * 86400000L);
		Field swept = FeedParser.FeedHandler.class.getDeclaredField("expirationChecked");
		swept.setAccessible(true);
		swept.setBoolean(null, false);

		AdManager.init(app);
		waitFor(() -> feed().has("ads"));

		JSONObject offer = feed().getJSONArray("ads").getJSONObject(0);
		String img = "http://www.offers.example/offers/media/offer-1.png";
		File cached = new File(cache, OfferUtils.fileNameFor(img) + ".png");
		assertEquals("file://" + cached.getPath(), offer.getString("img"));
		assertEquals("4.5", offer.getString("rating"));
		assertEquals("campaign", offer.getJSONArray("extra").getJSONObject(0).getString("name"));
		assertTrue(feed().getJSONObject("expirations").getLong("soft_expiration") > System.currentTimeMillis());
		waitFor(() -> cached.length() > 0);
		assertTrue(cached.length() > 0);
		assertFalse(stale.exists());
		assertTrue(fresh.exists());
	}

	@Test
	public void aFeedWithoutAdsIsReportedAndNotCached() throws Exception {
		File data = Files.createTempDirectory("offers").toFile();
		new File(data, "feed").mkdirs();
		Files.write(new File(data, "feed/offerwall-feed.json").toPath(), "{\"id\":\"empty\",\"ads\":[]}".getBytes());
		System.setProperty("offers.data", data.getPath());
		StubServers.start();
		FeedCache.getInstance().put("offerwall-feed", "{\"id\":\"before\"}");

		AdManager.init(app);

		Intent error = waitForReport("error", AdManager.class.getName());
		assertEquals("Feed ads are invalid (empty)", error.getStringExtra("action"));
		assertEquals("{\"id\":\"before\"}", FeedCache.getInstance().get("offerwall-feed").toString());
	}

	@Test
	public void anUnreachableServerLeavesTheCacheAsItWas() throws Exception {
		FeedCache.getInstance().put("offerwall-feed", "{\"id\":\"before\"}");
		File cached = new File(app.getCacheDir(), "resources/kept.png");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[] {7});
		File preloader = new File(app.getFilesDir(), "preloader/index.html");
		preloader.delete();

		AdManager.init(app);

		Intent error = waitForReport("error", ResourceManager.class.getName());
		assertTrue(error.getStringExtra("action").contains("getAndProcessFile"));
		assertEquals("{\"id\":\"before\"}", FeedCache.getInstance().get("offerwall-feed").toString());
		assertTrue(cached.exists());
		assertFalse(preloader.exists());
	}

	@Test
	public void aReportReachesTheServerWithItsActionAndFieldsAndTheServiceStops() throws Exception {
		StubServers.start();
		OffersServer.reports.clear();
		OfferUtils.reportFlowAction(app, "flow-7", "offerwall", ReportAction.REPORT_ACTION_CLICK, "offer-1", "from-test");

		ServiceController<ReportService> service = Robolectric.buildService(ReportService.class, nextReport("offerwall"));
		service.create().startCommand(0, 1);

		waitFor(() -> !OffersServer.reports.isEmpty());
		JSONObject report = OffersServer.reports.get(0);
		assertEquals("click", report.getString("Action"));
		assertEquals("offerwall", report.getString("Component"));
		assertEquals("flow-7", report.getString("Event"));
		assertEquals("offer-1", report.getJSONObject("AdditionalParams").getString("offers"));
		assertEquals("from-test", report.getJSONObject("AdditionalParams").getString("extra"));
		assertEquals(app.getPackageName(), report.getString("AppPackage"));
		waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	private static JSONObject feed() {
		Object feed = FeedCache.getInstance().get("offerwall-feed");
		return feed instanceof JSONObject ? (JSONObject) feed : new JSONObject();
	}

	/** The next started report service intent of this component, skipping others; null if none. */
	private Intent nextReport(String component) {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (component.equals(intent.getStringExtra("component"))) {
				return intent;
			}
		}
		return null;
	}

	private Intent waitForReport(String component, String event) throws InterruptedException {
		Intent[] found = new Intent[1];
		waitFor(() -> {
			Intent intent = nextReport(component);
			if (intent != null && event.equals(intent.getStringExtra("event"))) {
				found[0] = intent;
			}
			return found[0] != null;
		});
		return found[0];
	}
}
