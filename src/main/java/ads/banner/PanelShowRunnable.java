/*
 * Does the same steps as HidePanelRunnable, stopping the tab glow and the pulse, but presses the
 * panel with the callback given at construction.
 */
package ads.banner;

public final class PanelShowRunnable implements Runnable {
	final StickeeView panel;
	final AnimationCallback callback;
	
	public PanelShowRunnable(StickeeView panel, AnimationCallback callback) {
		this.panel = panel;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		ViewHelper.stopAnimation(this.panel.tabGlow);
		this.panel.stopPulse();
		this.panel.press(callback);
	}
}
