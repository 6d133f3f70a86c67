package ads.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.io.File;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offer clicks and impressions: the page that resolves an offer's click link, the store link or
 * APK it leads to (with the install tracked), and an offer as reports carry it.
 */
public final class aL {
	/** Loads the offer's click link in its page, whose client takes the store link or download. */
	public static void a(Context context, WebView webView, JSONObject offer, String flowType, String flow) {
		webView.loadUrl(offer.optString("click"));
	}

	/** The link is a store link, which is opened in the store rather than in the page. */
	public static boolean c(String url) {
		return url.startsWith("market:");
	}

	public static void b(String url) {
		y.a("OfferClick | store link taken over: " + url, 55);
	}

	/** Opens the store at the offer's app (its web page when no store app is there); tracks the install. */
	public static void a(String url, String flowType, String flow, JSONObject offer) {
		Context context = AdManager.getAppContext();
		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (store.resolveActivity(context.getPackageManager()) == null) {
			store.setData(Uri.parse("https://play.google.com/store/apps/details?" + Uri.parse(url).getQuery()));
		}
		context.startActivity(store);
		track(context, flowType, flow, offer);
	}

	/** Downloads the offer's APK into the app's files and opens it to be installed; tracks the install. */
	public static void b(String url, final String flowType, final String flow, final JSONObject offer) {
		final Context context = AdManager.getAppContext();
		aC.a(new ResourceDownloadTask(url, new ResponseFileHandler(context.getFilesDir().getPath(), apkName(offer.optString("package")), null) {
			@Override
			public boolean handleResponse(HttpResponse response) {
				File apk = downloadFile(response);
				if (apk != null) {
					context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					track(context, flowType, flow, offer);
				}
				return apk != null;
			}
		}));
	}

	/** The name of a package's downloaded APK in the app's files. */
	static String apkName(String packageName) {
		return packageName + ".apk";
	}

	/** Arms InstallationTracker's first check of the offer's package. */
	static void track(Context context, String flowType, String flow, JSONObject offer) {
		aC.a(context, flowType, offer.optString("package"), c(offer), 0, flow, -1);
	}

	/** Records the offer's impression: when it was last shown, in the preferences that flow pages read. */
	public static void a(JSONObject offer) {
		aC.d().edit().putLong("impression_" + offer.optString("id"), System.currentTimeMillis()).commit();
	}

	/** The offer as reports carry it: its id and report extras, in a list. */
	public static String c(JSONObject offer) {
		JSONObject report = new JSONObject();
		try {
			report.put("id", offer.optString("id")).putOpt("extra", offer.optJSONArray("extra"));
		} catch (JSONException e) {
			// a plain string and an array always go in
		}
		return new JSONArray().put(report).toString();
	}
}
