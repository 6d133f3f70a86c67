package ads.banner;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offer helpers: offers in the form reports carry, the store link or APK of a clicked offer, and
 * the offer wall's timing metrics.
 */
public final class aL {
	private static final Map<OfferwallMetric, Long> started = new EnumMap<OfferwallMetric, Long>(OfferwallMetric.class);

	/** An offer as reports carry it: its id and its report extras. */
	public static JSONObject b(JSONObject offer) {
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
	public static String a(JSONArray offers) {
		JSONArray forms = new JSONArray();
		for (int i = 0; i < offers.length(); i++) {
			forms.put(b(offers.optJSONObject(i)));
		}
		return forms.toString();
	}

	/** One offer as reports carry it. */
	public static String c(JSONObject offer) {
		return a(new JSONArray().put(offer));
	}

	/** Loads the offer's click link in its page, whose client takes the store link or download. */
	public static void a(Context context, WebView webView, JSONObject offer, String flowType, String flow) {
		webView.loadUrl(offer.optString("click"));
	}

	/** Records the offer's impression: when it was last shown, in the preferences that flow pages read. */
	public static void a(JSONObject offer) {
		aC.d().edit().putLong("impression_" + offer.optString("id"), System.currentTimeMillis()).commit();
	}

	/** Whether a link is a store link, which the app opens itself. */
	public static boolean c(String url) {
		return url.startsWith("market://");
	}

	/** Opens the store at a clicked offer's page; flowName and flow are its flow's. */
	public static void a(String url, String flowName, String flow, JSONObject offer) {
		y.a("Offers | opening the store: " + url, 55);
		AdManager.getAppContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Downloads a clicked offer's APK through the system's downloads; flowName and flow are its flow's. */
	public static void b(String url, String flowName, String flow, JSONObject offer) {
		y.a("Offers | downloading: " + url, 55);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
				.setMimeType("application/vnd.android.package-archive")
				.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		((DownloadManager) AdManager.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}

	/** Starts the metric's timer; if it runs, stops it instead and reports the time with the params. */
	public static synchronized void a(OfferwallMetric metric, Param... params) {
		Long start = started.remove(metric);
		if (start == null) {
			started.put(metric, System.currentTimeMillis());
			return;
		}
		Param[] fields = Arrays.copyOf(params, params.length + 1);
		fields[params.length] = new Param("time", String.valueOf(System.currentTimeMillis() - start));
		G.a(AdManager.getAppContext(), metric.getCategory(), metric.getMetricName(), "metric", fields);
	}
}
