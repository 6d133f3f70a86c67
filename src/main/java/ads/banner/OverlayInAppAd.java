package ads.banner;

import android.content.Context;

/**
 * In-app ad fixed to the overlay placement, loaded by an OverlayAdLoadTask.
 */
public class OverlayInAppAd extends InAppAd {

	/**
	 * Constructor for the overlay InApp ad.
	 * 
	 * @param 	context the context of the ad
	 */
	public OverlayInAppAd(Context context)
	{ 
		super(context);
		setPlacement(InAppAdType.INAPP_OVERLAY);
	}
	
	@Override
	protected void loadAd(AdPreferences adPreferences, AdLoadListener callback){
		// Each call starts a new task instance.
		OverlayAdLoadTask task = new OverlayAdLoadTask(context, this, adPreferences, callback);
		task.execute();
	}
	
}
