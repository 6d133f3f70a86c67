package ads.banner;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServers;

/**
 * Example, not a test (`mvn -q test -Dtest=OffersFeedExample`): the app starts family M with the
 * stand-in up; prints the offer-wall feed that the run cached, as its pages would get it, and the
 * media and preloader files it fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersFeedExample {
	@Test
	public void printTheCachedFeed() throws Exception {
		StubServers.start();
		Robolectric.buildActivity(MainAdActivity.class).setup();
		Thread.sleep(3000);
		StubServers.stop();
		System.out.println("== offer-wall feed cached by the start:");
		System.out.println(new JSONObject(FeedCache.getInstance().get("offerwall-feed").toString()).toString(2));
		printFiles("media cache", ResourceManager.mediaCacheDir());
		printFiles("preloader", Preloader.directory());
	}

	private static void printFiles(String what, String directory) {
		System.out.println("== " + what + " " + directory + ":");
		File[] files = new File(directory).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			System.out.println("  " + files[i].getName() + " " + files[i].length() + " bytes");
		}
	}
}
