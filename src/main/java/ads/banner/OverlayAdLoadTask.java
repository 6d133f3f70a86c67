package ads.banner;

import android.content.Context;

/** Loads the overlay HTML ad of a OverlayInAppAd. */
class OverlayAdLoadTask extends AdLoadTask {
	OverlayAdLoadTask(Context context, OverlayInAppAd ad, AdPreferences adPreferences, AdLoadListener listener) {
		super(context, ad, ad.getPlacement(), AdUrlType.HTML, adPreferences, listener);
	}
}
