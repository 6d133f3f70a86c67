package ads.banner;

import android.content.Context;
import android.util.Log;

/**
 * Starts the in-app ads: step 1 keeps the manifest's ids and loads the metadata; step 2 follows
 * once the metadata load has ended.
 */
public class AdInitializer {
	private final Context context;

	public AdInitializer(Context context) {
		this.context = context.getApplicationContext();
	}

	public void init() {
		SdkUtils.setIds(context, SdkUtils.getDevId(context), SdkUtils.getAppId(context));
		new MetaDataLoader(context, new AdPreferences(), new InitStepTwoListener(this)).execute((Void) null);
	}

	/** Starts the ad-information badge's image downloads, so that the first ad shows them. */
	void init_step2() {
		AdBanner.getConfig(context);
		Logger.log(Log.INFO, "In-app ads started, metadata " + (OverlayTheme.INSTANCE.isInit() ? "loaded" : "not loaded"));
	}
}
