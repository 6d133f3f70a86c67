package ads.banner;

/** The app's ids for the interstitial ad library (placeholders). */
public final class AdConfig {
	public static final String ADMOB_ID = "interstitial-ad-unit-placeholder";
	public static final String TEST_DEVICE = "test-device-placeholder";
}
