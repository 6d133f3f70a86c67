package ads.banner;

import android.content.Context;

/**
 * In-app ad fixed to the offer wall placement, loaded by an OfferWallAdLoadTask.
 */
public class OfferWallInAppAd extends InAppAd {

	/**
	 * Constructor for the offer wall InApp ad.
	 * 
	 * @param 	context the context of the ad
	 */
	public OfferWallInAppAd(Context context)
	{
		super(context);
		// The placement must be set before loadAd runs, because the load depends on the ad type.
		setPlacement(InAppAdType.INAPP_OFFER_WALL);
	}

	@Override
	protected void loadAd(AdPreferences adPreferences, AdLoadListener callback) {
		OfferWallAdLoadTask task = new OfferWallAdLoadTask(context, this, adPreferences, callback);
		task.execute();
	}
	
}
