/*
 * Hands WebView download requests to the panel's downloadApk with the stored offer, but only when
 * the offer type is OFFER_TYPE_APK_DOWNLOAD; for other types the download is ignored.
 */
package ads.banner;

import android.webkit.DownloadListener;

import org.json.JSONObject;

public final class ApkDownloadListener implements DownloadListener {
		final Stickee panel;
		final OfferType offerType;
		final JSONObject offer;
		
		public ApkDownloadListener(Stickee panel, OfferType offerType, JSONObject offer) {
			this.panel = panel;
			this.offerType = offerType;
			this.offer = offer;
		}
		
       @Override
       public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
           if (this.offerType == OfferType.OFFER_TYPE_APK_DOWNLOAD) {
        	   // Only the URL is passed on; the other download details are dropped.
        	   this.panel.downloadApk(url, this.offer);
           }
       }
	}
