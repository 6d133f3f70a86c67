/*
 * Logs page events, starts one PrefetchRunnable thread on the first page start, and sends store
 * links (a market scheme or play.google.com over http or https) to an external activity before
 * closing the overlay and running the callback. Other URLs load in the WebView.
 */
package ads.banner;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {

	int pageId;
	String lastUrl = "";
	private ProgressDialog progressDialog;
	Context context;
	Runnable callback;
	/**
	 * Set only when a store link is handed off, and never reset here.
	 */
	boolean openedExternally = false;

	public WebPageClient(Context context, int pageId, ProgressDialog progressDialog, String lastUrl, Runnable callback) {
		this.context = context;
		this.pageId = pageId;
		this.progressDialog = progressDialog;
		this.lastUrl = lastUrl;
		this.callback = callback;
	}

	private void startPrefetch() {
		Thread thread = new Thread(new PrefetchRunnable(this));
		thread.start();
	}
	
	/**
	 * Makes sure only the first onPageStarted starts the prefetch thread, so later pages and
	 * redirects do not start another.
	 */
	private boolean started = false;
	
	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.log(Log.VERBOSE, "MyWebViewClient::onPageFinished - [" + url + "]");
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.log(Log.VERBOSE, "MyWebViewClient::onPageStarted - [" + url + "]");
		super.onPageStarted(view, url, favicon);
		if (!started) {
			startPrefetch();
			started = true;
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Logger.log(Log.VERBOSE, "MyWebViewClient::onReceivedError - [" + description + "], [" + failingUrl + "]");
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.log(Log.VERBOSE, "MyWebViewClient::shouldOverrideUrlLoading - [" + url + "]");
		try {
			// Every URL is recorded, including ones left to the WebView.
			lastUrl = url;
			String lower = url.toLowerCase();
			boolean isMarketUrl = lower.startsWith("market") || lower.startsWith("http://play.google.com") || lower.startsWith("https://play.google.com");

			// Store links are handed to an external activity; everything else loads in the WebView
			if (isMarketUrl) {
				openedExternally = true;
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No app takes the link: it is left and the overlay still closes.
				}
				// Runs whether or not an activity was found.
				AdUtil.dismissOverlay();
				if (callback != null) {
					callback.run();
				}
				return true;
			}
		} catch (Exception ex) {
			// Any exception, such as a null url, is logged and returns true, so the WebView does
			// not load the URL.
			Logger.log(Log.ERROR, "StartAppWall.UtilExcpetion" + " - " + "view to attached to window" + " - " + "Load Progress");
			return true;
		}
		// Returning false lets the WebView load the URL itself.
		return false;
	}
}
