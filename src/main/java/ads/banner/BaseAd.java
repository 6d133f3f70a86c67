package ads.banner;

import android.content.Context;

/**
 * Base of the family's ads: loads through its placement's hook, loadAd, and keeps what the load
 * gave (the HTML of an HTML ad; list ads keep their items in PromoManager) and how it ended.
 */
public abstract class BaseAd {
	protected Context context;
	private LoadState loadState = LoadState.UN_INITIALIZED;
	private String errorMessage;
	private String html;
	private final AdSettings adInfoOverride = AdSettings.create();

	public BaseAd(Context context) {
		this.context = context;
	}

	/**
	 * Marks the ad as loading and returns true, or refuses with false while a load is still
	 * running. Subclasses start their load (loadAd) once this has returned true.
	 */
	public boolean load(AdPreferences adPreferences, AdLoadListener listener) {
		if (loadState == LoadState.PROCESSING) {
			return false;
		}
		loadState = LoadState.PROCESSING;
		errorMessage = null;
		html = null;
		return true;
	}

	/** Starts this placement's load task, which ends in the listener. */
	protected abstract void loadAd(AdPreferences adPreferences, AdLoadListener listener);

	/** Shows the loaded ad; false when this ad can't. */
	public boolean show() {
		return false;
	}

	/** Shows the loaded ad over the home screen; false when this ad can't. */
	public boolean doHome() {
		return false;
	}

	public boolean isReady() {
		return loadState == LoadState.READY;
	}

	void setReady() {
		loadState = LoadState.READY;
	}

	public AdSettings getAdInfoOverride() {
		return adInfoOverride;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/** Records why the load failed; the ad is then not ready. */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		loadState = LoadState.UN_INITIALIZED;
	}

	/** The HTML of a loaded HTML ad, else null. */
	public String getHtml() {
		return html;
	}

	void setHtml(String html) {
		this.html = html;
	}
}
