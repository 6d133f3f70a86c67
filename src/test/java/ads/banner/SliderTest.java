package ads.banner;

import static ads.banner.InAppAdLoadTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

/** Family M's slider menu: built from the stand-in's feed, opened and closed, tapped, and its banner. */
@RunWith(RobolectricTestRunner.class)
public class SliderTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private SliderManager slider;
	private JsFlowBridge page;

	@Rule
	public final ExternalResource servers = StubServers.running();

	@Before
	public void attach() throws Exception {
		AdManager.init(app);
		SliderManager.instance = null;
		slider = SliderManager.getInstance();
		slider.attach(Robolectric.buildActivity(Activity.class).setup().get(), android.R.layout.simple_list_item_1);
		waitFor(() -> shadowOf(slider.flowWebView).getLastLoadedUrl() != null);
		page = (JsFlowBridge) shadowOf(slider.flowWebView).getJavascriptInterface("JSFlowBridge");
	}

	private JSONObject handOverFeed() throws Exception {
		String feed;
		try (InputStream in = new URL("http://www.offers.example/offers/feed/slider-feed.json").openStream()) {
			feed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		page.init("slider-flow-1", "slider");
		page.processFeed(feed);
		idle(100);
		return new JSONObject(feed);
	}

	private static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	@Test
	public void theFeedBuildsTheMenuThatOpensClosesAndSendsATap() throws Exception {
		JSONArray widgets = handOverFeed().getJSONArray("widgets");
		assertWidgets(widgets, slider.items);
		LineButtonView home = (LineButtonView) ((SliderGroup) slider.items.get(0)).items.get(1);
		assertEquals("Home", home.mainTextView.getText().toString());
		assertEquals("Back to the start", home.secondaryTextView.getText().toString());
		InlineAppBanner banner = (InlineAppBanner) slider.items.get(1);
		assertEquals(0, banner.scroller.getCurrentPage());
		assertEquals("Puzzle Garden", pageTitle(banner));

		SlidingLayout panel = slider.panel;
		panel.open(true);
		idle(1000);
		assertEquals(-panel.menuSize, (int) panel.offsetPixels);
		assertEquals(-panel.menuSize, panel.contentContainer.getLeft());
		assertEquals(View.VISIBLE, panel.menuContainer.getVisibility());

		home.view.performClick();
		idle(1000);
		assertEquals(0, (int) panel.offsetPixels);
		assertEquals(0, panel.contentContainer.getLeft());
		assertEquals(View.INVISIBLE, panel.menuContainer.getVisibility());
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		assertEquals("home_clicked", broadcasts.get(broadcasts.size() - 1).getStringExtra("callbackId"));
		Intent report = null;
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			report = "click".equals(started.getStringExtra("action")) ? started : report;
		}
		assertEquals("slider", report.getStringExtra("component"));
		assertEquals("lineButton", report.getStringExtra("type"));
		assertEquals(1, banner.scroller.getCurrentPage());
		assertEquals("Road Trip Radio", pageTitle(banner));
	}

	@Test
	public void anOfferOfAnUnknownTypeLeavesTheBannerTakingTheNextOffer() throws Exception {
		JSONObject offer = handOverFeed().getJSONArray("ads").getJSONObject(0);
		InlineAppBanner banner = (InlineAppBanner) slider.items.get(1);
		banner.jsonCallback.onResult(new JSONObject().put("type", "unknown").put("click", "http://www.offers.example/offers/click/none"));
		banner.jsonCallback.onResult(offer);
		assertEquals(offer.getString("click"), shadowOf(banner.webView).getLastLoadedUrl());
	}

	/** One widget per feed entry, of its type and id, and a group's widgets under it. */
	private static void assertWidgets(JSONArray widgets, List<SliderItem> items) throws Exception {
		assertEquals(widgets.length(), items.size());
		for (int i = 0; i < widgets.length(); i++) {
			JSONObject widget = widgets.getJSONObject(i);
			assertTrue(items.get(i).getType().endsWith(widget.getString("type")));
			assertEquals(widget.getString("id"), items.get(i).getWidgetId());
			if (items.get(i) instanceof SliderGroup) {
				assertWidgets(widget.getJSONArray("widgets"), ((SliderGroup) items.get(i)).items);
			}
		}
	}

	private static String pageTitle(InlineAppBanner banner) {
		ViewGroup offer = (ViewGroup) ((ViewGroup) banner.adContainer.getChildAt(banner.scroller.getCurrentPage())).getChildAt(0);
		return ((TextView) offer.getChildAt(1)).getText().toString();
	}

	@Test
	public void theHostsTextsAndIconsWaitForTheMenu() throws Exception {
		slider.setWidgetText("news", WidgetTextRole.BADGE_TEXT, "7");
		slider.setWidgetIconResource("news", android.R.drawable.star_on);
		handOverFeed();
		LineButtonView news = (LineButtonView) ((SliderGroup) slider.items.get(0)).items.get(2);
		assertEquals("7", news.badgeView.getText().toString());
		assertEquals(android.R.drawable.star_on, shadowOf(news.iconView.getDrawable()).getCreatedFromResId());

		slider.setWidgetText("news", WidgetTextRole.BADGE_TEXT, "");
		assertEquals(View.GONE, news.badgeView.getVisibility());
	}

	@Test
	public void theHintPeeksUntilTheUserSwipesTheMenuOpenFromTheEdge() throws Exception {
		handOverFeed();
		SlidingLayout panel = slider.panel;
		idle(SliderManager.FTUE_DELAY + 1000);
		assertEquals(-panel.menuSize / 3, (int) panel.offsetPixels);
		assertTrue(ShadowToast.showedToast(app.getString(R.string.slider_ftue)));
		idle(1000);
		assertEquals(0, (int) panel.offsetPixels);

		swipe(panel, panel.getWidth() / 2, panel.getWidth() / 2 - 200);
		idle(1000);
		assertEquals(0, (int) panel.offsetPixels);
		swipe(panel, panel.getWidth() - 5, panel.getWidth() - 200);
		idle(1000);
		assertEquals(-panel.menuSize, (int) panel.offsetPixels);
		assertTrue(OfferUtils.prefs(app).getBoolean("sliderOpenedByUser", false));

		ShadowToast.reset();
		new SliderFtueRunnable(slider).run();
		assertNull(ShadowToast.getLatestToast());
	}

	/** A finger from x to x2 at the panel's middle height, over 120 ms. */
	static void swipe(SlidingLayout panel, int x, int x2) {
		long t = SystemClock.uptimeMillis();
		int y = panel.getHeight() / 2;
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (x + x2) / 2, y, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, x2, y, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y, 0));
	}
}
