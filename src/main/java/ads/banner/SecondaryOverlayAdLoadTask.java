package ads.banner;

import android.content.Context;

/** Loads the overlay list ad of a SecondaryOverlayInAppAd. */
class SecondaryOverlayAdLoadTask extends AdLoadTask {
	SecondaryOverlayAdLoadTask(Context context, SecondaryOverlayInAppAd ad, AdPreferences adPreferences, AdLoadListener listener) {
		super(context, ad, ad.getPlacement(), AdUrlType.JSON, adPreferences, listener);
	}
}
