package ads.banner;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The family's helpers: reports, URLs and intents, device facts, preferences, tasks and HTTP. */
public final class OfferUtils {
	static final String PREFS = "offers_prefs";

	// Reports: intents to ReportService, which sends them.

	/** A report of component, event and action; callers add fields as extras. */
	static Intent reportIntent(Context context, String component, String event, String action) {
		return new Intent(context, ReportService.class).putExtra("component", component).putExtra("event", event).putExtra("action", action);
	}

	/** Reports an action in a flow, with the offers it concerns and an extra field. */
	public static void reportFlowAction(Context context, String flow, String flowType, ReportAction action, String offers, String extra) {
		sendReport(context, reportIntent(context, flowType, flow, action.getValue()).putExtra("offers", offers).putExtra("extra", extra));
	}

	/** The report of an action in a flow, for the caller to add to and send with sendReport. */
	public static Intent flowActionReport(Context context, String flow, String flowType, ReportAction action, String offers, JSONArray extra) {
		return reportIntent(context, flowType, flow, action.getValue()).putExtra("offers", offers).putExtra("extra", extra == null ? null : extra.toString());
	}

	public static void sendReport(Context context, Intent report) {
		context.startService(report);
	}

	/** Reports an offered app's install: result "+" when installed, "S-" when not. */
	public static void reportInstall(Context context, String flow, String flowType, String result, String offer) {
		sendReport(context, reportIntent(context, flowType, flow, "install").putExtra("result", result).putExtra("offers", offer));
	}

	/**
	 * Arms InstallationTracker's next check of the package, delay minutes from now (one alarm a
	 * package); the package's downloaded APK, if any, goes with it.
	 */
	public static void scheduleInstallCheck(Context context, String flowType, String pkg, String offer, int delay, String flow, int trackerId) {
		Intent check = new Intent(context, InstallationTracker.class).putExtra(InstallationTracker.EXTRA_PACKAGE, pkg)
				.putExtra(InstallationTracker.EXTRA_OFFER, offer).putExtra(InstallationTracker.EXTRA_FLOW_TYPE, flowType)
				.putExtra(InstallationTracker.EXTRA_FLOW, flow).putExtra(InstallationTracker.EXTRA_TRACKER_ID, trackerId);
		if (new File(context.getFilesDir(), OfferClicks.apkName(pkg)).exists()) {
			check.putExtra(InstallationTracker.EXTRA_DOWNLOAD_FILENAME, OfferClicks.apkName(pkg));
		}
		PendingIntent next = PendingIntent.getBroadcast(context, pkg.hashCode(), check, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + delay * 60000L, next);
	}

	/** Reports an error of the source class. */
	public static void reportError(Context context, String source, String message) {
		OffersLog.log(source + " | " + message, 2);
		sendReport(context, reportIntent(context, "error", source, message));
	}

	public static void reportError(Context context, String source, Exception e) {
		reportError(context, source, e.toString());
	}

	// URLs and intents.

	/** A store web link as a market: link; other links as they are. */
	public static String toMarketUrl(String url) {
		Uri uri = Uri.parse(url);
		String id = uri.isHierarchical() ? uri.getQueryParameter("id") : null;
		if (id != null && ("market".equals(uri.getScheme()) || "play.google.com".equals(uri.getHost()))) {
			return "market://details?id=" + id;
		}
		return url;
	}

	/** The extension of a URL's file, dot included, or "". */
	public static String fileExtension(String url) {
		String path = Uri.parse(url).getPath();
		int dot = path == null ? -1 : path.lastIndexOf('.');
		return dot > path.lastIndexOf('/') ? path.substring(dot) : "";
	}

	/** A file name for a URL: its hash in hex. */
	public static String fileNameFor(String url) {
		return Integer.toHexString(url.hashCode());
	}

	public static String urlEncode(String text) throws UnsupportedEncodingException {
		return URLEncoder.encode(text, "UTF-8");
	}

	/** The app's store page. */
	public static String storePageUrl(Context context) {
		return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
	}

	/** Opens a URL in a page over the activity, or in the browser. */
	public static void openUrl(Activity activity, String url, boolean openInternally) {
		if (openInternally) {
			WebView page = new WebView(activity);
			setUpWebView(page, new WebViewClient());
			page.loadUrl(url);
			Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			dialog.setContentView(page);
			dialog.show();
		} else {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

	/** The share intent of a share widget's item. */
	public static Intent shareIntent(JSONObject item) throws JSONException {
		return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, item.getString("text"));
	}

	/** Readies a new WebView for offer pages: script on, and its client when given. */
	public static void setUpWebView(WebView webView, WebViewClient client) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		if (client != null) {
			webView.setWebViewClient(client);
		}
	}

	// Device facts.

	/** The device's and app's facts for page script, as JSON. */
	public static String mobileParams(Context context) {
		return EventReporter.template(context).toJson().toString();
	}

	/** The installed apps' package names. */
	public static ArrayList<String> installedPackages() {
		ArrayList<String> packages = new ArrayList<String>();
		for (ApplicationInfo app : AdManager.getAppContext().getPackageManager().getInstalledApplications(0)) {
			packages.add(app.packageName);
		}
		return packages;
	}

	/** The screen's diagonal in inches. */
	public static double screenSizeInches(Context context) {
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		return Math.hypot(screen.widthPixels / screen.xdpi, screen.heightPixels / screen.ydpi);
	}

	// Preferences.

	public static SharedPreferences prefs() {
		return prefs(AdManager.getAppContext());
	}

	public static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	// Tasks and HTTP.

	/** Runs a task on the thread pool. */
	@SuppressWarnings("unchecked")
	public static void execute(AsyncTask task, Object... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}

	public static HttpClient newHttpClient() {
		return new DefaultHttpClient();
	}

	/** A GET that takes a gzipped answer. */
	public static HttpUriRequest gzipGet(URI uri) {
		HttpGet get = new HttpGet(uri);
		get.setHeader("Accept-Encoding", "gzip");
		return get;
	}

	/** Saves the stream as directory/name; the stream stays open. */
	public static File saveStream(InputStream in, String directory, String name) throws IOException {
		File file = new File(directory, name);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		}
		return file;
	}
}
