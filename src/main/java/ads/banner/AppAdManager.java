package ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** The app's join to its in-app ad families. */
public class AppAdManager {
	/** How long after the start showDelayAd loads its full-screen ad and shows it. */
	static final long SHOW_DELAY_MILLIS = 5000;

	public static void init(Activity activity) {
		new AdInitializer(activity).init();
		AdManager.init(activity);
	}

	public static void showDelayAd(Activity activity) {
		FullScreenInAppAd ad = new FullScreenInAppAd(activity.getApplicationContext());
		new Handler(Looper.getMainLooper()).postDelayed(() -> ad.load(new AdPreferences(), new ShowOnReceive()), SHOW_DELAY_MILLIS);
	}

	/** Shows the ad as soon as it has loaded. */
	static class ShowOnReceive implements AdLoadListener {
		@Override
		public void onReceiveAd(BaseAd ad) {
			ad.show();
		}

		@Override
		public void onFailedToReceiveAd(BaseAd ad) {
			Logger.log(Log.WARN, "No delayed ad: " + ad.getErrorMessage());
		}
	}
}
