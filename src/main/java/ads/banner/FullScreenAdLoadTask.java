package ads.banner;

import android.content.Context;

/** Loads the full-screen HTML ad of a FullScreenInAppAd. */
class FullScreenAdLoadTask extends AdLoadTask {
	FullScreenAdLoadTask(Context context, FullScreenInAppAd ad, AdPreferences adPreferences, AdLoadListener listener) {
		super(context, ad, ad.getPlacement(), AdUrlType.HTML, adPreferences, listener);
	}
}
