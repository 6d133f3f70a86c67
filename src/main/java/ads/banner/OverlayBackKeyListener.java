/*
 * Hides the overlay on the back key and consumes it; other keys go to default handling. The key
 * action isn't checked, so press and release each call hide.
 */
package ads.banner;

import android.view.KeyEvent;
import android.view.View;

class OverlayBackKeyListener implements View.OnKeyListener {
	final OverlayView overlay;

	OverlayBackKeyListener(OverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		this.overlay.hide();
		return true;
	}
}
