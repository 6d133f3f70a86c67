package ads.banner;

import static ads.banner.AppStart.printFollowed;
import static ads.banner.AppStart.printView;
import static ads.banner.AppStart.say;
import static ads.banner.AppStart.settle;
import static ads.banner.InAppAdLoadTest.waitFor;
import static ads.banner.SliderTest.swipe;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.OffersServer;
import stubs.StubServers;

/**
 * Example, not a test (`mvn -q test -Dtest=SliderExample`): the host's part for the slider menu.
 * The app starts, its activity attaches the slider to its layout, and the example plays the calls
 * of the slider's flow page (Robolectric's WebView runs no script; see stubs/data/offers/flow). It
 * prints the menu's widget tree from the run's feed, the first-time peek, the menu swiped open and
 * closed, a tap on the banner's offer and on a line button, and the reports the stand-in got.
 */
@RunWith(RobolectricTestRunner.class)
public class SliderExample {
	@Test
	public void attachTheSlider() throws Exception {
		StubServers.start();
		Activity activity = Robolectric.buildActivity(MainAdActivity.class).setup().get();
		settle();
		shadowOf(activity.getApplication()).getNextStartedActivity();
		say("== the app started; its activity calls SliderManager.getInstance().attach(activity, its layout)");
		SliderManager slider = SliderManager.getInstance();
		slider.attach(activity, android.R.layout.simple_list_item_1);
		waitFor(() -> shadowOf(slider.flowWebView).getLastLoadedUrl() != null);
		say("   flow WebView loaded " + shadowOf(slider.flowWebView).getLastLoadedUrl() + ", bridge " + shadowOf(slider.flowWebView).getJavascriptInterface("JSFlowBridge"));

		say("== the flow page's script: init, setMinTimeBetweenRefresh, then processFeed with the feed it fetched");
		JsFlowBridge page = (JsFlowBridge) shadowOf(slider.flowWebView).getJavascriptInterface("JSFlowBridge");
		page.init("slider-flow-1", "slider");
		page.setMinTimeBetweenRefresh(60000);
		try (InputStream feed = new URL("http://www.offers.example/offers/feed/slider-feed.json").openStream()) {
			page.processFeed(new String(feed.readAllBytes(), StandardCharsets.UTF_8));
		}
		settle();
		InlineAppBanner banner = (InlineAppBanner) slider.items.get(1);
		printMenu(slider, banner);

		say("== " + SliderManager.FTUE_DELAY / 1000 + " s later: the first-time hint");
		// With the 2 s of settle() above, this is 1 s after the hint starts: the peek is out.
		ShadowLooper.idleMainLooper(SliderManager.FTUE_DELAY - 1000, TimeUnit.MILLISECONDS);
		say("   toast: \"" + ShadowToast.getTextOfLatestToast() + "\"; the menu peeks out, offset " + slider.panel.offsetPixels);
		settle();
		say("   and slides back, offset " + slider.panel.offsetPixels);
		printFollowed();

		say("== the user swipes in from the right edge");
		swipe(slider.panel, slider.panel.getWidth() - 5, slider.panel.getWidth() - 200);
		settle();
		printMenu(slider, banner);
		say("   sliderOpenedByUser: " + OfferUtils.prefs(activity).getBoolean("sliderOpenedByUser", false));
		printFollowed();

		say("== the user taps the banner's offer");
		JSONObject offer = SliderManager.getCachedData().getJSONArray("ads").getJSONObject(banner.scroller.getCurrentPage());
		page(banner).getChildAt(0).performClick();
		String link = shadowOf(banner.webView).getLastLoadedUrl();
		HttpURLConnection click = (HttpURLConnection) new URL(link).openConnection();
		click.setInstanceFollowRedirects(false);
		String redirect = click.getHeaderField("Location");
		say("   banner WebView loads " + link + " (" + offer.getString("type") + " offer), which answers " + click.getResponseCode() + " to " + redirect);
		boolean taken = shadowOf(banner.webView).getWebViewClient().shouldOverrideUrlLoading(banner.webView, redirect);
		say("   the client takes the link over: " + taken);
		settle();
		printFollowed();

		LineButtonView home = (LineButtonView) ((SliderGroup) slider.items.get(0)).items.get(1);
		say("== the user taps \"" + home.mainTextView.getText() + "\"");
		home.view.performClick();
		settle();
		printMenu(slider, banner);
		for (Intent broadcast : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			say("   broadcast " + broadcast.getAction() + ", callbackId " + broadcast.getStringExtra("callbackId"));
		}
		printFollowed();

		Thread.sleep(2000);
		say("== reports the stand-in got:");
		for (JSONObject report : OffersServer.reports) {
			say("   " + report.opt("Action") + " of " + report.opt("Component") + " / " + report.opt("Event") + " " + report.opt("AdditionalParams"));
		}
		StubServers.stop();
	}

	private static void printMenu(SliderManager slider, InlineAppBanner banner) {
		say("-- the slider: offset " + slider.panel.offsetPixels + " of " + -slider.panel.menuSize + ", content left " + slider.panel.contentContainer.getLeft()
				+ ", menu " + (slider.panel.menuContainer.getVisibility() == View.VISIBLE ? "shown" : "hidden") + "; its widgets:");
		printWidgets(slider.items, "  ");
		printBanner(banner);
	}

	/** Each widget: type, id, texts, and whether it is hidden; a group's widgets under it. */
	private static void printWidgets(List<SliderItem> items, String indent) {
		for (SliderItem item : items) {
			StringBuilder line = new StringBuilder(indent).append(item.getType()).append(" #").append(item.getWidgetId());
			for (WidgetTextRole role : WidgetTextRole.values()) {
				String text = item instanceof TextItem ? ((TextItem) item).getText(role) : null;
				if (text != null && !text.isEmpty()) {
					line.append(" ").append(role).append("=\"").append(text).append('"');
				}
			}
			if (item instanceof SocialWidget) {
				line.append(" buttons=").append(((ViewGroup) item.view).getChildCount());
			}
			say(line.append(item.getContainer().getVisibility() == View.VISIBLE ? "" : " (hidden)").toString());
			if (item instanceof SliderGroup) {
				printWidgets(((SliderGroup) item).items, indent + "  ");
			}
		}
	}

	private static void printBanner(InlineAppBanner banner) {
		say("   the banner shows page " + banner.scroller.getCurrentPage() + " of " + banner.adContainer.getChildCount() + ":");
		printView(page(banner), "    ");
	}

	private static ViewGroup page(InlineAppBanner banner) {
		return (ViewGroup) banner.adContainer.getChildAt(banner.scroller.getCurrentPage());
	}
}
