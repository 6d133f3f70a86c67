/*
 * Handed to JsBridge; when run it posts DelayComputeRunnable so the delay is read on handler's
 * thread.
 */
package ads.banner;

class PostDelayRunnable implements Runnable {
	final OverlayView overlay;

	PostDelayRunnable(OverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public void run() {
		this.overlay.handler.post(new DelayComputeRunnable(this));
	}
}
