/*
 * Wraps an overlay so hiding it can run as a Runnable.
 */
package ads.banner;

class OverlayHideRunnable implements Runnable {
	final OverlayView overlay;

	OverlayHideRunnable(OverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public void run() {
		this.overlay.hide();
	}
}
