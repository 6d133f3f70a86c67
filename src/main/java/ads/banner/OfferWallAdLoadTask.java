package ads.banner;

import android.content.Context;

/** Loads the offer-wall list ad of a OfferWallInAppAd. */
class OfferWallAdLoadTask extends AdLoadTask {
	OfferWallAdLoadTask(Context context, OfferWallInAppAd ad, AdPreferences adPreferences, AdLoadListener listener) {
		super(context, ad, ad.getPlacement(), AdUrlType.JSON, adPreferences, listener);
	}
}
