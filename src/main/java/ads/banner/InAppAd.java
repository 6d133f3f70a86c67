package ads.banner;

import android.content.Context;

/** An in-app ad of one placement, which its subclass sets. */
public abstract class InAppAd extends Ad2 {
	private InAppAdType placement;

	public InAppAd(Context context) {
		super(context);
	}

	@Override
	public boolean load(AdPreferences adPreferences, AdLoadListener listener) {
		if (!super.load(adPreferences, listener)) {
			return false;
		}
		loadAd(adPreferences, listener);
		return true;
	}

	public InAppAdType getPlacement() {
		return placement;
	}

	protected void setPlacement(InAppAdType placement) {
		this.placement = placement;
	}
}
