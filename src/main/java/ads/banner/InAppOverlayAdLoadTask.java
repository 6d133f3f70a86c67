package ads.banner;

import android.content.Context;

/** Loads the list ad of an InAppOverlayAd (the overlay placement). */
class InAppOverlayAdLoadTask extends AdLoadTask {
	InAppOverlayAdLoadTask(Context context, BaseAd ad, AdPreferences adPreferences, AdLoadListener listener) {
		super(context, ad, adPreferences, listener);
	}
}
