package ads.banner;

import android.app.Activity;

/** The app's join to its in-app ad families. */
public class AdManager2 {
	public static void init(Activity activity) {
		new AdInitializer(activity).init();
		AdManager.init(activity);
	}

	public static void showDelayAd(Activity activity) {
	}
}
