/*
 * Set on the overlay itself in show; any key event, not only back, hides the overlay and is
 * consumed by returning true.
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
		this.overlay.hide();
		return true;
	}
}
