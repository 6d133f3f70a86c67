/*
 * Each loadAd call starts an IndexedAdLoadTask with the current index and then increments it, so
 * successive loads get indexes 0, 1, 2 and so on.
 */
package ads.banner;

import android.content.Context;

public class IndexedAdLoader extends InAppAd {

	private int adIndex = 0;

	public IndexedAdLoader(Context context) {
		super(context);
	}

	@Override
	protected void loadAd(AdPreferences adPreferences, AdLoadListener adListener) {
		new IndexedAdLoadTask(context, this, adIndex, adPreferences, adListener).execute();
		adIndex++;
	}
	
}
