package ads.banner;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import org.json.JSONObject;

public final class OfferWebViewClient extends WebViewClient {
		final Stickee panel;
		final OfferType offerType;
		final JSONObject offer;
		final Activity activity;
		
		public OfferWebViewClient(Stickee panel, OfferType offerType, JSONObject offer, Activity activity) {
			this.panel = panel;
			this.offerType = offerType;
			this.offer = offer;
			this.activity = activity;
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		    panel.log("runOffer | shouldOverrideUrlLoading", "url:"+url);
		    boolean result = false;
		    
		    switch (this.offerType) {
			// Only market offers are handled here; other types let the WebView load the URL.
			case OFFER_TYPE_MARKET: url = OfferUtils.toMarketUrl(url);
			                        // The URL is taken over only when OfferClicks.isStoreLink accepts it once OfferUtils.toMarketUrl
			                        // has converted it.
			                        if (OfferClicks.isStoreLink(url)) {  OfferClicks.logStoreLink(url);
			                        	                    panel.openStore(url, offer);
	  		                        	                    // Returning true stops the WebView from loading the
	  		                        	                    // URL itself.
	  		                        	                    result = true; }
								                               break;
			}
		    
		    return result;
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Shows a message to the user on any load error, then runs Preloader.hide as after a normal page
			// finish.
			Toast.makeText(this.activity, "Failed to open url", Toast.LENGTH_LONG).show();
		    Preloader.hide();
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
		    super.onPageFinished(view, url);
		    Preloader.hide();
		}
	}
