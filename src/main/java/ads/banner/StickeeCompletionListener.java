/*
 * Sets the panel's B flag and calls r() on each completion change. When inactive, f takes the
 * panel's y, and B records whether f is non-null. When active, B is forced true and r() called
 * only if the panel is neither showing the stickee nor showing offers, so an active panel is left
 * untouched.
 */
package ads.banner;

public final class StickeeCompletionListener implements Activatable {
		final aQ panel;
		
		public StickeeCompletionListener(aQ panel) {
			this.panel = panel;
		}
		
		@Override
		public final void setActive(final boolean active) {
			this.panel.a("allComplete Stickeez");
			if(!active){
				this.panel.f = this.panel.y;
		   		this.panel.B = this.panel.f != null;
		   		this.panel.r();
			} else {
				if (this.panel.x != PanelState.STATE_SHOWING_STICKEE && this.panel.x != PanelState.STATE_SHOWING_OFFERS) {  this.panel.a("we are about to clean! state is: "+ this.panel.x.name());
			                                                                                                                                 this.panel.B = true;
			                                                                                                                                 this.panel.r();
			                                                                                                                                 }
			}
		}
		
		@Override
		public final String getIdentifier() {
			return this.panel.n;
		}
	}
