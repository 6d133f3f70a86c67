package ads.banner;

import android.content.Context;

/**
 * Shares the overlay placement with OverlayInAppAd and differs only in the load task it uses.
 */
public class SecondaryOverlayInAppAd extends InAppAd {

	/**
	 * Constructor for the overlay InApp ad.
	 * 
	 * @param 	context the context of the ad
	 */
	public SecondaryOverlayInAppAd(Context context)
	{
		super(context);
		setPlacement(InAppAdType.INAPP_OVERLAY);
	}

	@Override
	protected void loadAd(AdPreferences adPreferences, AdLoadListener callback) {
		// Each call creates a new task, because one task cannot be executed twice.
		SecondaryOverlayAdLoadTask task = new SecondaryOverlayAdLoadTask(context, this, adPreferences, callback);
		task.execute();
	}
}
