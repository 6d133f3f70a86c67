/*
 * Handles navigation in the overlay's WebView. A finished page is switched to home mode. A clicked
 * link either opens in an external app, with a runnable posted after the remaining delay, or stays
 * in the WebView. Load errors hide the loading view.
 */
package ads.banner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OverlayWebViewClient extends WebViewClient {
	final OverlayView overlay;

	OverlayWebViewClient(OverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.log(Log.VERBOSE, "MyWebViewClient::onPageFinished - ["
				+ url + "]");
		super.onPageFinished(view, url);

		// Runs page script that expects a gClientInterface object with setMode.
		view.loadUrl("javascript:gClientInterface.setMode('home')");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		boolean ret = false;

		// Every navigation sends the dismiss broadcast first, even one that then stays in the
		// WebView.
		this.overlay.sendDismissBroadcast();

		int adIndex = 0;
		// The index comes from the last &-separated parameter: "a=1&index=2" gives 2, but
		// "index=2&b=x" parses "x" and returns false.
		if (url.contains("index=")) {
			try {
				String[] urlParams = url.split("&");
				String[] indexVal = urlParams[(urlParams.length - 1)]
						.split("=");
				adIndex = Integer.parseInt(indexVal[1]);
			} catch (Exception e) {
				Logger.log(Log.ERROR,
						"Error while trying parsing index from url");
				return ret;
			}
		}
		if (this.overlay.loadingView.getVisibility() != View.VISIBLE) {
			this.overlay.loadingView.setVisibility(View.VISIBLE);
		}

		Logger.log(
				Log.VERBOSE,
				"MyWebViewClient::shouldOverrideUrlLoading - [" + url + "]");

		String lower = url.toLowerCase();
		boolean isForSmartRedirect = (lower.startsWith("market"))
				|| (lower.startsWith("http://play.google.com"))
				|| (lower.startsWith("https://play.google.com"));

		// Market and Play Store links, or any link whose ad index has smart redirect off, go to an
		// external app. adIndex must lie within smartRedirect's length.
		if ((isForSmartRedirect) || (!this.overlay.smartRedirect[adIndex]))
		{
			long delay = this.overlay.getRemainingDelay();

			Logger.log(Log.VERBOSE,
					"MyWebViewClient::shouldOverrideUrlLoading - delay=["
							+ delay + "]");

			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			intent.addFlags(344457216);
			try {
				this.overlay.getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No app takes the link: the WebView loads it itself.
				return false;
			}

			Logger.log(
					Log.VERBOSE,
					"MyWebViewClient::shouldOverrideUrlLoading:run - time of activity =["
							+ System.currentTimeMillis()
							+ "]");

			// Posted after the remaining delay, which is 0 once five seconds have passed.
			// Returning true keeps the WebView from loading the URL itself.
			this.overlay.handler.postDelayed(new ClickHideRunnable(
					this), delay);
			ret = true;
		}
		return ret;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl)
	{
		Logger.log(Log.VERBOSE, "MyWebViewClient::onReceivedError - ["
				+ description + "], [" + failingUrl + "]");
		// Clears the loading view that a click showed, so a failed load doesn't leave it covering
		// the page.
		if (this.overlay.loadingView.getVisibility() == View.VISIBLE) {
			this.overlay.loadingView.setVisibility(View.GONE);
		}

		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		Logger.log(Log.VERBOSE, "MyWebViewClient::onPageStarted - ["
				+ url + "]");
		super.onPageStarted(view, url, favicon);
	}

}
