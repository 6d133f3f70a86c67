package ads.banner;

/**
 * Marks the panel ready to show when its animation ends, then runs onReady.
 */
final class ReadyCallback implements AnimationCallback {
	final ReadyAnimationRunnable owner;
	
	ReadyCallback(ReadyAnimationRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onAnimationEnd() {
		// The state is set before onReady runs, so onReady sees the ready state.
		this.owner.panel.state = PanelState.STATE_READY_TO_SHOW;
		this.owner.panel.log("animation finished");
		this.owner.panel.onReady();
	}
}
