/*
 * Second step of PostHideRunnable: run on the overlay's handler, it hides the overlay at once.
 */
package ads.banner;

class DeferredHideRunnable implements Runnable {
	final PostHideRunnable owner;

	DeferredHideRunnable(PostHideRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.overlay.hide();
	}
}
