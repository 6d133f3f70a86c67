/*
 * Stops the tab glow and the pulse, then presses the panel with a HidePanelCallback that wraps
 * this runnable.
 */
package ads.banner;

public final class HidePanelRunnable implements Runnable {
	final StickeeView panel;
	
	public HidePanelRunnable(StickeeView panel) {
		this.panel = panel;
	}
		
@Override
public final void run() {
	ViewHelper.stopAnimation(this.panel.tabGlow);
    this.panel.stopPulse();
    this.panel.press(new HidePanelCallback(this));
}
}
