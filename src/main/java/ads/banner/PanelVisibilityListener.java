/*
 * Stores visibility in the panel's A flag, then calls r(); StickeeCompletionListener also calls
 * r() after setting B.
 */
package ads.banner;

final class PanelVisibilityListener extends AbstractActivatable {
	final aQ panel;
	
	PanelVisibilityListener(aQ panel) {
		this.panel = panel;
	}
	
	@Override
	public final void setActive(boolean aPlacementVisible) {
		panel.A = aPlacementVisible;
        panel.r();
	}
}
