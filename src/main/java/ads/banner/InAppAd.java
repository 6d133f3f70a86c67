package ads.banner;

import android.content.Context;
import android.content.Intent;

/**
 * An in-app ad of one placement, which its subclass sets; it loads as InAppOverlayAd does (after
 * the metadata) through its subclass's loadAd.
 */
public abstract class InAppAd extends InAppOverlayAd {
	private InAppAdType placement;

	public InAppAd(Context context) {
		super(context);
	}

	/**
	 * Shows the loaded ad full screen in AdOverlayActivity: the HTML ad's page, or the list ad's
	 * items; false when it isn't ready or the device is offline.
	 */
	@Override
	public boolean show() {
		if (!AdUtil.canShowAd(context) || !isReady()) {
			return false;
		}
		PromoManager.INSTANCE.setSuffix(AdUtil.getSuffix());
		Intent intent = new Intent(context, AdOverlayActivity.class);
		intent.putExtra("adInfoOverride", getAdInfoOverride());
		intent.putExtra("placement", placement.getIndex());
		if (getHtml() != null) {
			intent.putExtra("html", getHtml());
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	/**
	 * Shows the loaded HTML ad in a window over other apps (OverlayView); false for a list ad, when
	 * the ad isn't ready, the device is offline or the user hasn't let the app draw over others.
	 */
	@Override
	public boolean doHome() {
		if (getHtml() == null || !isReady() || !AdUtil.canShowAd(context)
				|| !DeviceUtils.hasPackagePermission(context, context.getPackageName())) {
			return false;
		}
		OverlayView overlay = new OverlayView(context.getApplicationContext());
		overlay.setHtml(getHtml());
		overlay.setPlacement(placement);
		overlay.setAdInfoOverride(getAdInfoOverride());
		overlay.show();
		return true;
	}

	public InAppAdType getPlacement() {
		return placement;
	}

	protected void setPlacement(InAppAdType placement) {
		this.placement = placement;
	}
}
