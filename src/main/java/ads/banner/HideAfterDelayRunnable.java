/*
 * Fires once the remaining display time has passed and asks the overlay to hide 1000 ms later.
 */
package ads.banner;

class HideAfterDelayRunnable implements Runnable {
	final DelayComputeRunnable owner;

	HideAfterDelayRunnable(DelayComputeRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.owner.overlay.hideDelayed(1000);
	}
}
