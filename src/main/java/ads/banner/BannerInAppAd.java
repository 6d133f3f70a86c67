package ads.banner;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-app ad of the banner placement: the 3D banner's list of ads (JSON) or the HTML banner's
 * page. Its list stays on the ad, apart from the list ads' items in PromoManager.
 */
class BannerInAppAd extends InAppAd {
	/** The page's per-ad smart-redirect flags: <meta name="smartRedirect" content="true,false">. */
	private static final Pattern SMART_REDIRECT = Pattern.compile("<meta\\s+name=\"smartRedirect\"\\s+content=\"([^\"]*)\"");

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

	/** Whether a click on the page's ad at the index takes the smart redirect; not when the page doesn't say. */
	boolean getSmartRedirect(int index) {
		Matcher flags = SMART_REDIRECT.matcher(getHtml() == null ? "" : getHtml());
		String[] values = flags.find() ? flags.group(1).split(",") : new String[0];
		return index < values.length && Boolean.parseBoolean(values[index].trim());
	}
}
