package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Family M's start and facade: the app context and UI handler its parts use, the preloader, the
 * device id and the offer-wall feed, and the offer wall.
 */
public final class AdManager {
	static final String FEED_URL = "http://www.offers.example/offers/feed/offerwall-feed.json";

	private static Context appContext;
	private static Handler uiHandler;
	/** The offer wall last asked for. */
	static OfferwallController offerwall;

	public static Context getAppContext() {
		return appContext;
	}

	public static Handler getUiHandler() {
		return uiHandler;
	}

	/** Starts the family: preloader, unique id, offer-wall feed. */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
		uiHandler = new Handler(Looper.getMainLooper());
		uiHandler.post(new MobileCoreStarter());
		UniqueIdHelper.getInstance().init(appContext);
		ResourceManager.fetchFeed(FEED_URL, "offerwall-feed");
	}

	/** Shows the offer wall over the activity; the listener hears how it ended. */
	public static void showOfferWall(Activity activity, ConfirmationListener listener) {
		offerwall = new OfferwallController(activity, listener);
		offerwall.downloadFlow();
	}
}
