package ads.banner;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebView;

/** Helpers of the in-app ads. */
public class AdUtil {
	/** The application context of the last smart redirect, which dismissOverlay broadcasts with. */
	private static Context redirectContext;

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

	/** Shows an ad's HTML, its relative links resolved against the ad server. */
	public static void loadHtml(WebView webView, String html) {
		webView.loadDataWithBaseURL(AdUrls.baseValue, html, "text/html", "utf-8", null);
	}

	/** Closes the overlay windows that show (OverlayView, ListOverlayView). */
	public static void dismissOverlay() {
		if (redirectContext != null) {
			redirectContext.sendBroadcast(new Intent(OverlayView.DISMISS_OVERLAY));
		}
	}

	/**
	 * Follows a click URL's redirects in a hidden WebView (WebPageClient) until one reaches the
	 * store, which then opens; past the time limit, the last URL reached opens instead.
	 */
	public static void openSmartRedirect(Context context, String url, int timeoutMillis) {
		redirectContext = context.getApplicationContext();
		WebView webView = new WebView(redirectContext);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebPageClient(redirectContext, timeoutMillis, null, url, null));
		webView.loadUrl(url);
	}

	/**
	 * Whether the app may put its windows over the screens of the package (the home screen's):
	 * the user's grant to draw over other apps (from API 23), else the manifest's permission.
	 */
	public static boolean checkPermission(Context context, String packageName) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return checkPermissionLegacy(context, packageName);
		}
		return packageName != null && Settings.canDrawOverlays(context);
	}

	/** checkPermission before API 19: the manifest's permission to draw over other apps. */
	public static boolean checkPermissionLegacy(Context context, String packageName) {
		return packageName != null
				&& context.checkCallingOrSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED;
	}
}
