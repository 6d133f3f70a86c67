/*
 * Overlay-style ad whose loadAd starts a new AdLoadTask on each call, passing this ad, the
 * preferences and the callback.
 */
package ads.banner;

import android.content.Context;

public class ChainedAdLoader extends InAppOverlayAd {
	
	/**
	 * @param 	context the context of the ad
	 */
	public ChainedAdLoader(Context context)
	{
		super(context);
	}
	
	
	@Override
	protected void loadAd(AdPreferences adPreferences, AdLoadListener callback){ 
		AdLoadTask task = new AdLoadTask(context, this, adPreferences, callback);
		task.execute();
	}

}
