/*
 * Handed to JsBridge; when run it posts DeferredHideRunnable so the hide happens on handler's
 * thread.
 */
package ads.banner;

class PostHideRunnable implements Runnable {
	final OverlayView overlay;

	PostHideRunnable(OverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public void run() {
		this.overlay.handler.post(new DeferredHideRunnable(this));
	}
}
