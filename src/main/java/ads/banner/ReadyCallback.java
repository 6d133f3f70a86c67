/*
 * On animation end, sets the panel to STATE_READY_TO_SHOW first, then logs and calls g().
 */
package ads.banner;

final class ReadyCallback implements AnimationCallback {
	final ReadyAnimationRunnable owner;
	
	ReadyCallback(ReadyAnimationRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onAnimationEnd() {
		this.owner.panel.x = PanelState.STATE_READY_TO_SHOW;
		this.owner.panel.a("animation finished");
		this.owner.panel.g();
	}
}
