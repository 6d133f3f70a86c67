/*
 * Handles a tap on one promo in the overlay list. It sets the shared hidden flag, adds an empty
 * view, and reads the tapped item's url, package name, intent details and web-view flag. A
 * non-empty package name wins, and that app is launched. Otherwise a non-empty url goes either to
 * an outside viewer or to a new JavaScript-enabled WebView, whose ItemWebViewClient later decides
 * when to close.
 */
package ads.banner;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ItemClickHandler implements AdapterView.OnItemClickListener
{
	
	final ListOverlayView overlay;
	
	final List			items;
	
	
	ItemClickHandler(ListOverlayView overlay, List items)
	{
		this.overlay = overlay;
		this.items = items;
	}
	
	private void launchPromo(String packageName, String data, String url, int delay)
	{
		
		// The click url is handed to AdUtil before the installed-app check, so it is handled even
		// when the package is missing.
		AdUtil.handleClickUrl(overlay.getContext(), url);
		
		// Null when the package is not installed: nothing is launched and the overlay still closes.
		Intent i = overlay.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
		if (i == null)
		{
			overlay.hideAfterDelay(delay);
			return;
		}
		if (data != null)
		{
			try
			{
				// Each top-level key of the details JSON becomes a string extra, e.g. {"a":1} adds
				// extra "a" = "1". Bad JSON is logged and the app still starts without extras.
				JSONObject json = new JSONObject(data);
				Iterator<String> it = json.keys();
				while (it.hasNext())
				{
					String key = String.valueOf(it.next());
					i.putExtra(key, String.valueOf(json.get(key)));
				}
			}
			catch (JSONException e)
			{
				Logger.log(Log.ERROR, "Couldn't parse intent details json!", e);
			}
		}
		overlay.getContext().startActivity(i);
		overlay.hideAfterDelay(delay);
	}
	
	@Override @SuppressLint("SetJavaScriptEnabled")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ListOverlayView.hidden = true;
		overlay.emptyView = ViewUtils.createEmptyView(overlay.getContext());
		overlay.addView(overlay.emptyView);
		
		final String url = ((ListAdItem) items.get(position)).getUrl();
		final boolean openInWebView = ((ListAdItem) items.get(position)).isOpenInWebView();
		String packageName = ((ListAdItem) items.get(position)).getPackageName();
		String intentPackageDetails = ((ListAdItem) items.get(position)).getIntentDetails();
		// Read once per tap so every close path of this tap waits the same time.
		int delay = overlay.getRemainingDelay();
		
		if (packageName != null && !TextUtils.isEmpty(packageName))
		{
			launchPromo(packageName, intentPackageDetails, url, delay);
		}
		else if (!TextUtils.isEmpty(url))
		{
			if (!openInWebView)
			{
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				i.addFlags(344457216);
				try
				{
					overlay.getContext().startActivity(i);
				}
				catch (ActivityNotFoundException e)
				{
					// No app takes the link: it is left and the overlay still closes.
				}
				overlay.hideAfterDelay(delay);
			}
			else
			{
				// No close here: ItemWebViewClient hides the overlay on a load error or after a
				// store hand-off.
				overlay.webView = new WebView(overlay.getContext());
				overlay.webView.getSettings().setJavaScriptEnabled(true);
				overlay.webView.setWebChromeClient(new WebChromeClient());
				overlay.webView.setWebViewClient(new ItemWebViewClient(overlay,delay));
				overlay.webView.loadUrl(url);
			}
		}
	}
}
