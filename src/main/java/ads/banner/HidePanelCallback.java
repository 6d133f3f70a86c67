/*
 * Retracts the owning HidePanelRunnable's panel when the animation it was passed to ends.
 */
package ads.banner;

final class HidePanelCallback implements AnimationCallback {
		final HidePanelRunnable owner;
		
		HidePanelCallback(HidePanelRunnable owner) {
			this.owner = owner;
		}
		
		@Override
		public final void onAnimationEnd() {
			this.owner.panel.retract();					
		}
	}
