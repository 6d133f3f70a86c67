package ads.banner;

/**
 * Runs the same steps as the show runnable, with a callback that finishes hiding.
 */
public final class HidePanelRunnable implements Runnable {
	final aP panel;
	
	public HidePanelRunnable(aP panel) {
		this.panel = panel;
	}
		
@Override
public final void run() {
	ViewHelper.stopAnimation(this.panel.h);
    this.panel.c();
    this.panel.b(new HidePanelCallback(this));
}
}
