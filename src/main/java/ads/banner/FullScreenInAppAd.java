package ads.banner;

import android.content.Context;

/**
 * In-app ad fixed to the full-screen placement, loaded by a FullScreenAdLoadTask.
 */
public class FullScreenInAppAd extends InAppAd {

	/**
	 * Constructor for the full screen InApp ad.
	 * 
	 * @param 	context the context of the ad
	 */
	public FullScreenInAppAd(Context context)
	{
		super(context);
		// The placement is set in the constructor, before any load can read it.
		setPlacement(InAppAdType.INAPP_FULL_SCREEN);
	}

	@Override
	protected void loadAd(AdPreferences adPreferences, AdLoadListener callback) {
		FullScreenAdLoadTask task = new FullScreenAdLoadTask(context, this, adPreferences, callback);
		task.execute();
	}
}
