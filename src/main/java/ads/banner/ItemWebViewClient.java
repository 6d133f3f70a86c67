/*
 * Watches the WebView opened for a tapped promo and logs each page start and finish. A load error
 * hides the overlay at once. A store link (market scheme, or play.google.com over http or https,
 * matched by prefix) is sent to an outside app, and the overlay hides after the delay captured at
 * tap time. Other links stay in the WebView.
 */
package ads.banner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ItemWebViewClient extends WebViewClient
{
	final ListOverlayView overlay;
	/**
	 * Remaining delay read when the item was tapped, reused for the store hand-off.
	 */
	private int delay;
	
	public ItemWebViewClient(ListOverlayView overlay, int delay)
	{
		this.overlay= overlay;
		this.delay = delay;
	}
	
	@Override
	public void onPageFinished(WebView view, String url)
	{
		Logger.log(Log.VERBOSE, "MyWebView3DClient::onPageFinished - [" + url + "]");
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		Logger.log(Log.VERBOSE, "MyWebView3DClient::onPageStarted - [" + url + "]");
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		Logger.log(Log.VERBOSE, "MyWebView3DClient::onReceivedError - ["
			+ description
			+ "], ["
			+ failingUrl
			+ "]");
		overlay.hide();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		Logger.log(Log.VERBOSE, "MyWebView3DClient::shouldOverrideUrlLoading - [" + url + "]");
		boolean returnValue = false;
		String urlLowercase = url.toLowerCase();
		boolean isGooglePlayUrl = (urlLowercase.startsWith("market")
			|| urlLowercase.startsWith("http://play.google.com")
		|| urlLowercase.startsWith("https://play.google.com"));
		
		if (isGooglePlayUrl)
		{
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			i.addFlags(344457216);
			try
			{
				overlay.getContext().startActivity(i);
			}
			catch (ActivityNotFoundException e)
			{
				// No app takes the link: the WebView loads it itself.
				return false;
			}
			overlay.hideAfterDelay(delay);
			returnValue = true;
			Logger.log(Log.DEBUG, ListOverlayView.TAG + "Intent send: [" + url + "]" + ", " +
			"delay: [" + delay + "]");
		}
		// False lets the WebView load the url itself.
		return returnValue;
	}
}
