/*
 * Reads the overlay's remaining minimum display time on the handler's thread, then posts
 * HideAfterDelayRunnable after that many milliseconds.
 */
package ads.banner;

class DelayComputeRunnable implements Runnable {
	final PostDelayRunnable owner;

	DelayComputeRunnable(PostDelayRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		long delay = this.owner.overlay.getRemainingDelay();
		this.owner.overlay.handler
				.postDelayed(new HideAfterDelayRunnable(this), delay);
	}
}
