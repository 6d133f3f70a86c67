package ads.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the ad server's metadata (getadsmetadata): the list-ad theme (OverlayTheme, initialised
 * by it), the ad-information badge's images and positions (AdInfoConfig), the banner options and the
 * token switch, which it stores. Tells the listener when done, also when the load failed.
 */
class MetaDataLoader extends AsyncTask<Void, Void, String> {
	static final String PREFS_NAME = "ads.banner.metadata";

	private final Context context;
	private final AdPreferences adPreferences;
	private final OnMetaLoadListener listener;

	MetaDataLoader(Context context, AdPreferences adPreferences, OnMetaLoadListener listener) {
		this.context = context;
		this.adPreferences = adPreferences;
		this.listener = listener;
	}

	/** Where the metadata is kept between runs. */
	static SharedPreferences getStore(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	@Override
	protected String doInBackground(Void... none) {
		try {
			return HttpRequestSender.fetchString(context, AdUrls.getUrl(AdUrlType.METADATA),
					new RequestParams(context, adPreferences, null), null);
		} catch (RequestException e) {
			Logger.log(Log.ERROR, "Could not load the metadata", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String answer) {
		if (answer != null) {
			try {
				apply(new JSONObject(answer));
			} catch (JSONException | IllegalArgumentException e) {
				Logger.log(Log.ERROR, "Could not read the metadata", e);
			}
		}
		if (listener != null) {
			listener.onFinishLoadingMeta();
		}
	}

	private void apply(JSONObject meta) {
		JSONObject theme = meta.optJSONObject("overlayTheme");
		OverlayTheme.INSTANCE.fromJson(theme != null ? theme : new JSONObject());

		SharedPreferences.Editor editor = getStore(context).edit();
		AdInfoConfig adConfig = AdInfoConfig.createDefault();
		JSONObject part = meta.optJSONObject("adInformation");
		if (part != null) {
			adConfig.fromJson(part);
		}
		adConfig.writeTo(editor);
		AdBanner.config = adConfig;

		BannerOptions bannerOptions = new BannerOptions();
		part = meta.optJSONObject("bannerOptions");
		if (part != null) {
			bannerOptions.fromJson(part);
		}
		bannerOptions.saveToPreferences(editor);

		SimpleToken.create(meta.optJSONObject("simpleToken")).writeTo(editor);
		SdkUtils.saveChanges(editor);
	}
}
