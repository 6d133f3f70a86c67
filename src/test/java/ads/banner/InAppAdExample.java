package ads.banner;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServers;

/**
 * The host app's part for family S's loads, which the app itself doesn't make: loads one ad of
 * each placement and prints what it received, from the ad server's stand-in and the data it is
 * given. Run by `mvn -q test -Dtest=InAppAdExample [-Dadserver.data=<folder>]`, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppAdExample {

	@Test
	public void loadEachPlacement() throws Exception {
		StubServers.start();
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			load(new FullScreenInAppAd(activity));
			load(new OverlayInAppAd(activity));
			load(new SecondaryOverlayInAppAd(activity));
			load(new OfferWallInAppAd(activity));
			IndexedAdLoader indexed = new IndexedAdLoader(activity);
			load(indexed);
			load(indexed);
		} finally {
			StubServers.stop();
		}
	}

	private static void load(BaseAd ad) throws InterruptedException {
		System.out.println("== new " + ad.getClass().getSimpleName() + "(activity).load(new AdPreferences(), listener)");
		InAppAdLoadTest.Outcome outcome = InAppAdLoadTest.load(ad);
		if (outcome.failed != null) {
			System.out.println("-- onFailedToReceiveAd: " + ad.getErrorMessage());
		} else if (outcome.received == null) {
			System.out.println("-- no answer yet");
		} else if (ad.getHtml() != null) {
			System.out.println("-- onReceiveAd, HTML: " + ad.getHtml().replaceAll("\\s+", " ").trim());
		} else {
			System.out.println("-- onReceiveAd, items:");
			for (ListAdItem item : PromoManager.INSTANCE.getItems()) {
				System.out.println("   \"" + item.getTitle() + "\" - " + item.getDescription() + "; image " + item.getImageUrl()
						+ "; click " + item.getUrl());
			}
		}
	}
}
