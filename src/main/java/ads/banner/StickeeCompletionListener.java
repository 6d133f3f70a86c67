package ads.banner;

/**
 * Reports that all stickeez are complete and updates the panel, with getIdentifier returning listenerId.
 */
public final class StickeeCompletionListener implements Activatable {
		final Stickee panel;
		
		public StickeeCompletionListener(Stickee panel) {
			this.panel = panel;
		}
		
		@Override
		public final void setActive(final boolean active) {
			this.panel.log("allComplete Stickeez");
			if(!active){
				// When inactive, shownFeed is taken from receivedFeed, and settled records whether shownFeed is present.
				this.panel.shownFeed = this.panel.receivedFeed;
		   		this.panel.settled = this.panel.shownFeed != null;
		   		this.panel.update();
			} else {
				// Cleanup happens only when nothing is being shown, so a visible stickee or offer
				// list stays in place.
				if (this.panel.state != PanelState.STATE_SHOWING_STICKEE && this.panel.state != PanelState.STATE_SHOWING_OFFERS) {  this.panel.log("we are about to clean! state is: "+ this.panel.state.name());
			                                                                                                                                 this.panel.settled = true;
			                                                                                                                                 this.panel.update();
			                                                                                                                                 }
			}
		}
		
		@Override
		public final String getIdentifier() {
			return this.panel.listenerId;
		}
	}
