/*
 * Passes a ReadyCallback to a() on the panel's p; when it ends, it sets STATE_READY_TO_SHOW.
 */
package ads.banner;

public final class ReadyAnimationRunnable implements Runnable {
	final aQ panel;
	
	public ReadyAnimationRunnable(aQ panel) {
		this.panel = panel;
	}
	
	@Override
	public final void run() {
		this.panel.p.a(new ReadyCallback(this));
	}
}
