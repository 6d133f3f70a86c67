/*
 * Posted after an ad click; schedules the client's overlay to hide 1000 ms later.
 */
package ads.banner;

class ClickHideRunnable implements Runnable {
	final OverlayWebViewClient owner;

	ClickHideRunnable(OverlayWebViewClient owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.overlay.hideDelayed(1000);
	}
}
