package ads.banner;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app ad of the banner placement: the 3D banner's list of ads (JSON) or the HTML banner's
 * page. Its list stays on the ad, apart from the list ads' items in PromoManager.
 */
class BannerInAppAd extends InAppAd {
	/** Whether a click on the page's ad at each index takes the smart redirect; the load gives none. */
	private final boolean[] smartRedirect = new boolean[0];

	private final AdUrlType type;
	private List<AdInfo> ads = new ArrayList<AdInfo>();

	BannerInAppAd(Context context, AdUrlType type) {
		super(context);
		this.type = type;
		setPlacement(InAppAdType.INAPP_BANNER);
	}

	@Override
	protected void loadAd(AdPreferences adPreferences, AdLoadListener listener) {
		new AdLoadTask(context, this, getPlacement(), type, adPreferences, listener) {
			@Override
			@SuppressWarnings("unchecked")
			protected void onPostExecute(Object result) {
				if (!(result instanceof List)) {
					super.onPostExecute(result);
					return;
				}
				ads = (List<AdInfo>) result;
				setReady();
				listener.onReceiveAd(ad);
			}
		}.execute();
	}

	List<AdInfo> getAds() {
		return ads;
	}

	boolean getSmartRedirect(int index) {
		return index < smartRedirect.length && smartRedirect[index];
	}
}
