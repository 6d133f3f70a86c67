package ads.banner;

/**
 * Saves whether the placement is visible in visible and then updates the panel.
 */
final class PanelVisibilityListener extends AbstractActivatable {
	final Stickee panel;
	
	PanelVisibilityListener(Stickee panel) {
		this.panel = panel;
	}
	
	@Override
	public final void setActive(boolean aPlacementVisible) {
		panel.visible = aPlacementVisible;
        panel.update();
	}
}
