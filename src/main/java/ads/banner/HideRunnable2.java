/*
 * Posted by OverlayView.hideDelayed; hides the overlay when the delay ends.
 */
package ads.banner;

class HideRunnable2 implements Runnable {
	final OverlayView overlay;

	HideRunnable2(OverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public void run() {
		this.overlay.hide();
	}
}
