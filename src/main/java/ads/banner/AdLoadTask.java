package ads.banner;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one ad from the ad server: a list ad from getads (its items go to PromoManager) or an
 * HTML ad from gethtmlad (kept on the ad and rendered by HtmlAdLoader), then tells the listener.
 * The base of the placements' load tasks; by itself it loads the overlay list ad.
 */
class AdLoadTask extends AsyncTask<Void, Void, Object> {
	final Context context;
	final BaseAd ad;
	final InAppAdType placement;
	final AdUrlType type;
	final AdPreferences adPreferences;
	final AdLoadListener listener;

	AdLoadTask(Context context, BaseAd ad, AdPreferences adPreferences, AdLoadListener listener) {
		this(context, ad, InAppAdType.INAPP_OVERLAY, AdUrlType.JSON, adPreferences, listener);
	}

	AdLoadTask(Context context, BaseAd ad, InAppAdType placement, AdUrlType type, AdPreferences adPreferences,
			AdLoadListener listener) {
		this.context = context;
		this.ad = ad;
		this.placement = placement;
		this.type = type;
		this.adPreferences = adPreferences;
		this.listener = listener;
	}

	RequestParams createParams() {
		return new RequestParams(context, adPreferences, placement);
	}

	/** Returns the HTML or the list of AdInfo; on a failure, reports it and returns null. */
	@Override
	protected Object doInBackground(Void... none) {
		String error;
		try {
			String answer = HttpRequestSender.fetchString(context, AdUrls.getUrl(type), createParams(), null);
			if (answer.trim().length() == 0) {
				error = "Empty answer from the ad server";
			} else if (type == AdUrlType.HTML) {
				return answer;
			} else {
				List<AdInfo> ads = parseAds(answer);
				if (!ads.isEmpty()) {
					return ads;
				}
				error = "No ads in the answer of the ad server";
			}
		} catch (RequestException e) {
			error = e.getMessage();
		} catch (JSONException e) {
			error = "Could not read the ads: " + e.getMessage();
		}
		ad.setErrorMessage(error);
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new FailedAdNotifier(ad, listener));
		}
		return null;
	}

	private static List<AdInfo> parseAds(String answer) throws JSONException {
		JSONArray items = new JSONObject(answer).getJSONArray("ads");
		List<AdInfo> ads = new ArrayList<AdInfo>();
		for (int i = 0; i < items.length(); i++) {
			AdInfo ad = new AdInfo();
			ad.fromJson(items.getJSONObject(i));
			ads.add(ad);
		}
		return ads;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(Object result) {
		if (result == null) {
			return;
		}
		ad.setReady();
		if (result instanceof String) {
			ad.setHtml((String) result);
			new HtmlAdLoader(context, ad, listener).load((String) result);
			return;
		}
		PromoManager.INSTANCE.reset();
		for (AdInfo item : (List<AdInfo>) result) {
			PromoManager.INSTANCE.addItem(item);
		}
		if (listener != null) {
			listener.onReceiveAd(ad);
		}
	}
}
