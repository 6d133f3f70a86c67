package ads.banner;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.io.File;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offer clicks and impressions: the page that resolves an offer's click link, the store link or
 * APK it leads to (with the install tracked), an offer as reports carry it, and the offer wall's
 * timing metrics.
 */
public final class OfferClicks {
	private static final Map<OfferwallMetric, Long> started = new EnumMap<OfferwallMetric, Long>(OfferwallMetric.class);

	/** Loads the offer's click link in its page, whose client takes the store link or download. */
	public static void loadClick(Context context, WebView webView, JSONObject offer, String flowType, String flow) {
		webView.loadUrl(offer.optString("click"));
	}

	/** The link is a store link, which is opened in the store rather than in the page. */
	public static boolean isStoreLink(String url) {
		return url.startsWith("market:");
	}

	public static void logStoreLink(String url) {
		OffersLog.log("OfferClick | store link taken over: " + url, 55);
	}

	/** Opens the store at the offer's app; tracks the install. */
	public static void openStore(String url, String flowType, String flow, JSONObject offer) {
		Context context = AdManager.getAppContext();
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			// No store app takes the link: nothing opens and no install is tracked.
			return;
		}
		track(context, flowType, flow, offer);
	}

	/** Downloads the offer's APK into the app's files and opens it to be installed; tracks the install. */
	public static void downloadApk(String url, final String flowType, final String flow, final JSONObject offer) {
		final Context context = AdManager.getAppContext();
		OfferUtils.execute(new ResourceDownloadTask(url, new ResponseFileHandler(context.getFilesDir().getPath(), apkName(offer.optString("package")), null) {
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
		OfferUtils.scheduleInstallCheck(context, flowType, offer.optString("package"), reportText(offer), 0, flow, -1);
	}

	/** Records the offer's impression: when it was last shown, in the preferences that flow pages read. */
	public static void recordImpression(JSONObject offer) {
		OfferUtils.prefs().edit().putLong("impression_" + offer.optString("id"), System.currentTimeMillis()).commit();
	}

	/** An offer as reports carry it: its id and its report extras. */
	public static JSONObject reportForm(JSONObject offer) {
		JSONObject form = new JSONObject();
		try {
			form.put("id", offer.optString("id"));
			form.putOpt("extra", offer.optJSONArray("extra"));
		} catch (JSONException e) {
			// a plain key and value can't fail
		}
		return form;
	}

	/** Offers as reports carry them: a JSON array's text. */
	public static String reportText(JSONArray offers) {
		JSONArray forms = new JSONArray();
		for (int i = 0; i < offers.length(); i++) {
			forms.put(reportForm(offers.optJSONObject(i)));
		}
		return forms.toString();
	}

	/** One offer as reports carry it, in a list. */
	public static String reportText(JSONObject offer) {
		return reportText(new JSONArray().put(offer));
	}

	/** Starts the metric's timer; if it runs, stops it instead and reports the time with the params. */
	public static synchronized void timeMetric(OfferwallMetric metric, Param... params) {
		Long start = started.remove(metric);
		if (start == null) {
			started.put(metric, System.currentTimeMillis());
			return;
		}
		Param[] fields = Arrays.copyOf(params, params.length + 1);
		fields[params.length] = new Param("time", String.valueOf(System.currentTimeMillis() - start));
		EventReporter.report(AdManager.getAppContext(), metric.getCategory(), metric.getMetricName(), "metric", fields);
	}
}
