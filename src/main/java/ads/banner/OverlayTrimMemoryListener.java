/*
 * Hides the overlay only when the reported trim level is 80; every other level is ignored.
 */
package ads.banner;

import android.util.Log;

class OverlayTrimMemoryListener implements OnTrimMemoryListener {
	final OverlayView overlay;

	OverlayTrimMemoryListener(OverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onTrimMemory(int level) {
		if (level != 80)
			return;
		Logger.log(Log.INFO, "onTrimMemory: [" + level + "]");
		this.overlay.hide();
	}
}
