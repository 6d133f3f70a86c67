package ads.banner;

import android.content.Context;

/** Helpers of the in-app ads. */
public class AdUtil {

	/** Base URL of the ad server. */
	public static String getDefaultUrl() {
		return "http://www.adserver.example/1.3/";
	}

	/** An ad is shown only while the device is online, as its clicks and images need it. */
	public static boolean canShowAd(Context context) {
		return SdkUtils.isNetworkAvailable(context);
	}

	/** Tells one showing from another in PromoManager's preload keys, so each showing counts. */
	public static String getSuffix() {
		return "_" + System.currentTimeMillis();
	}

	/** Requests the URL in the background, ignoring the answer (impressions, clicks). */
	public static void trackUrl(Context context, String url) {
		new InitTask(null, context, url).execute();
	}

	/** Reports a click on an ad whose target is opened another way. */
	public static void handleClickUrl(Context context, String url) {
		if (url != null && url.length() > 0) {
			trackUrl(context, url);
		}
	}
}
