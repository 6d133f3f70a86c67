package ads.banner;

import android.content.Context;

/** Loads the list ad at the given index of the ad server's rotation. */
class IndexedAdLoadTask extends AdLoadTask {
	private final int index;

	IndexedAdLoadTask(Context context, IndexedAdLoader ad, int index, AdPreferences adPreferences,
			AdLoadListener listener) {
		super(context, ad, ad.getPlacement(), AdUrlType.JSON, adPreferences, listener);
		this.index = index;
	}

	@Override
	RequestParams createParams() {
		RequestParams params = super.createParams();
		params.setIndex(index);
		return params;
	}
}
