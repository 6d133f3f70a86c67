package ads.banner;

import static ads.banner.AppStart.printFollowed;
import static ads.banner.AppStart.printScreen;
import static ads.banner.AppStart.say;
import static ads.banner.AppStart.settle;
import static ads.banner.InAppAdLoadTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubs.OffersServer;
import stubs.StubServers;

/**
 * Example, not a test (`mvn -q test -Dtest=OfferwallExample`): the host's part for the offer wall.
 * The app starts, its activity asks for the wall with a listener, and the example plays the calls
 * that the flow page and the wall's page make (Robolectric's WebView runs no script; see
 * stubs/data/offers/flow and wall). Prints the WebViews' state, the feed's offers, the click's
 * intent, the reports the stand-in got and the listener's result.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferwallExample {
	@Test
	public void showTheOfferWall() throws Exception {
		StubServers.start();
		Activity activity = Robolectric.buildActivity(MainAdActivity.class).setup().get();
		waitFor(() -> FeedCache.getInstance().get("offerwall-feed").toString().contains("ads"));
		say("== the app started; it opened " + shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getShortClassName() + " on top, the example stays on MainAdActivity");
		printFollowed();

		say("== the activity calls AdManager.showOfferWall(activity, listener)");
		AdManager.showOfferWall(activity, result -> say("== the listener hears: " + result));
		OfferwallController wall = AdManager.offerwall;
		ShadowWebView flowView = shadowOf(wall.flowWebView);
		waitFor(() -> flowView.getLastLoadedUrl() != null);
		say("   flow WebView loaded " + flowView.getLastLoadedUrl() + ", bridge " + flowView.getJavascriptInterface("JSFlowBridge"));

		say("== the flow page's script: init, loadOfferwallUrl, show");
		FlowBridge flow = (FlowBridge) flowView.getJavascriptInterface("JSFlowBridge");
		flow.init("offerwall-flow-1", "offerwall");
		flow.loadOfferwallUrl("http://www.offers.example/offers/wall/index.html");
		flow.show();
		settle();
		printWall(wall.offerwallWebView);
		say("   preloader on screen: " + (Preloader.overlay != null ? shadowOf((WebView) Preloader.overlay).getLastLoadedUrl() : "none"));

		say("== the wall's page: getOfferwallJson, ready, reportImpressions");
		OfferwallBridge page = (OfferwallBridge) shadowOf(wall.offerwallWebView).getJavascriptInterface("JSOfferwallBridge");
		JSONArray ads = new JSONObject(page.getOfferwallJson()).getJSONArray("ads");
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			say("   offer " + ad.getString("id") + ": \"" + ad.getString("title") + "\" (" + ad.getString("type") + ") " + ad.getString("click") + ", image " + ad.getString("img"));
		}
		page.ready(false);
		page.reportImpressions(ads.toString());
		settle();
		printWall(wall.offerwallWebView);
		printScreen(activity);

		JSONObject offer = ads.getJSONObject(0);
		say("== the user clicks " + offer.getString("id") + ": handleClickedOffer, then the page follows its link");
		page.handleClickedOffer(offer.toString());
		HttpURLConnection click = (HttpURLConnection) new URL(offer.getString("click")).openConnection();
		click.setInstanceFollowRedirects(false);
		String redirect = click.getHeaderField("Location");
		say("   the link answers " + click.getResponseCode() + " to " + redirect + "; the WebView asks its client");
		boolean taken = shadowOf(wall.offerwallWebView).getWebViewClient().shouldOverrideUrlLoading(wall.offerwallWebView, redirect);
		say("   the client takes the link over: " + taken + "; activity started: " + store(shadowOf(activity.getApplication()).getNextStartedActivity()));
		printFollowed();

		say("== the user closes the wall: hide");
		page.hide("[]");
		settle();
		printWall(wall.offerwallWebView);
		printFollowed();

		Thread.sleep(2000);
		say("== reports the stand-in got:");
		for (JSONObject report : OffersServer.reports) {
			say("   " + report.opt("Action") + " of " + report.opt("Component") + " / " + report.opt("Event") + " " + report.opt("AdditionalParams"));
		}
		StubServers.stop();
	}

	private static String store(Intent intent) {
		return intent == null ? "none" : intent.getAction() + " " + intent.getDataString();
	}

	private static void printWall(WebView view) {
		say("   wall WebView: " + shadowOf(view).getLastLoadedUrl() + ", on screen: " + (view.getParent() != null) + ", bridge " + shadowOf(view).getJavascriptInterface("JSOfferwallBridge"));
	}
}
