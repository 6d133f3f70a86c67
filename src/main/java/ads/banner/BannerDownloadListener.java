/*
 * Handles downloads started in the banner's WebView for one offer. BannerOfferLoader builds it
 * beside BannerWebViewClient with the same offer type and JSON offer.
 */
package ads.banner;

import android.webkit.DownloadListener;

import org.json.JSONObject;

final class BannerDownloadListener implements DownloadListener {

	final BannerOfferLoader loader;
	final OfferType offerType;
	final JSONObject offer;
	
	BannerDownloadListener(BannerOfferLoader loader, OfferType offerType, JSONObject offer) {
		this.loader = loader;
		this.offerType = offerType;
		this.offer = offer;
	}
	
	@Override
	public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, 
			final String mimetype, final long contentLength) {
		// Preloader.hide() runs for every download, whatever the offer type.
		Preloader.hide();
		// Only APK offers pass the URL to OfferClicks with the manager's flow name and flow; other
		// types leave the download unhandled.
		if (offerType == OfferType.OFFER_TYPE_APK_DOWNLOAD) {
			OfferClicks.downloadApk(url, loader.banner.manager.getFlowName(), loader.banner.manager.getFlow(), offer);
		}
	}

}
