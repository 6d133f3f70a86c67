/*
 * Takes an offer as JSON and loads its click into the banner's WebView, fitting a client and
 * download listener that share this loader.
 */
package ads.banner;

import org.json.JSONObject;

final class BannerOfferLoader implements JsonCallback {

	final InlineAppBanner banner;
	
	/**
	 * Set when a load starts and cleared by BannerWebViewClient.onPageFinished; while true, new
	 * results are dropped.
	 */
	boolean loading;
	
	BannerOfferLoader(InlineAppBanner banner) {
		this.banner = banner;
		loading = false;
	}
	
	@Override
	public final synchronized void onResult(JSONObject result) {
		if (loading == false) {
			OfferType offerType;
			try {
				offerType = OfferType.fromString(result.optString("type"));
			} catch (Exception e) {
				// If OfferType.fromString throws, the offer is dropped and loading stays false.
				return;
			}
			loading = true;
			BannerWebViewClient wvc = new BannerWebViewClient(this, offerType, result);
			banner.webView.setWebViewClient(wvc);
			banner.webView.setDownloadListener(new BannerDownloadListener(this, offerType, result));
			OfferClicks.loadClick(banner.context, banner.webView, result, banner.manager.getFlowName(), banner.manager.getFlow());
		}
	}

}
