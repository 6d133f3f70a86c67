/*
 * Receives an offer feed for the banner: while the banner is visible it stores the result for
 * later, otherwise it fills the ads at once.
 */
package ads.banner;

import org.json.JSONObject;

final class BannerOfferListener implements FeedListener {

	final InlineAppBanner banner;

	BannerOfferListener(InlineAppBanner ban)
	{
		banner = ban;
	}
	
	@Override
	public final void onFeedReceived(final JSONObject result) {
		if (banner.visible) {
			banner.pendingData = result;
			// The next offer is reported only once an ad view exists; until then the result waits
			// in pendingData.
			if (banner.adView != null) {
				InlineAppBanner.callReportNextOffer(banner);
			}
		} else {
			InlineAppBanner.callPopulateAds(banner, result);
		}
	}
	
}
