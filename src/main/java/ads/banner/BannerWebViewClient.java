/*
 * Decides which link clicks in the banner WebView are taken over, and ends the loader's busy state
 * when a page finishes. Market offers whose converted URL is a store link go to
 * OfferClicks.openStore; every other case lets the WebView load the URL itself.
 */
package ads.banner;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

final class BannerWebViewClient extends WebViewClient {

	final BannerOfferLoader loader;
	final OfferType offerType;
	final JSONObject offer;
	
	BannerWebViewClient(BannerOfferLoader loader, OfferType offerType, JSONObject offer) {
		this.loader = loader;
		this.offerType = offerType;
		this.offer = offer;
	}
	
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, String url) {
    	OffersLog.log("MCAppBanner | onAppwidgetWidgetClicked " + url, 55);
    	// Stays false unless a market link was handed off, so the WebView keeps navigating by
    	// default.
    	boolean result = false;
    	switch (offerType) {
    	case OFFER_TYPE_MARKET:
    		// The clicked URL is converted to a market URL. The click is only taken over if that
    		// URL passes OfferClicks.isStoreLink.
    		String marketUrl = OfferUtils.toMarketUrl(url);
    		if (OfferClicks.isStoreLink(marketUrl)) {
    			OfferClicks.openStore(marketUrl, loader.banner.manager.getFlowName(), loader.banner.manager.getFlow(), offer);
    			result = true;
    		}
    		break;
    	// APK and any other type fall through here, so downloads reach BannerDownloadListener
    	// instead.
    	case OFFER_TYPE_APK_DOWNLOAD:
    	default:
    		result = false;
    	}
    	
    	return result;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        OffersLog.log("MCAppBanner | onPageFinished " + url, 55);
        Preloader.hide();
    	// Clearing the flag lets BannerOfferLoader.onResult accept the next offer; without it
    	// every later result would be ignored.
    	loader.loading = false;
    }
    
	
}
