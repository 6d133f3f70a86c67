/*
 * Set on the ad WebView; every key event reaching the WebView hides the overlay and is reported
 * handled, so the page gets no key input.
 */
package ads.banner;

import android.view.KeyEvent;
import android.view.View;

class OverlayKeyListener implements View.OnKeyListener {
	final OverlayView overlay;

	OverlayKeyListener(OverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		this.overlay.hide();
		return true;
	}
}
