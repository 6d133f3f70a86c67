package ads.banner;

public final class ReadyNotifyRunnable implements Runnable {
		final Stickee panel;
		
		public ReadyNotifyRunnable(Stickee panel) {
			this.panel = panel;
		}
		
    	@Override
    	public final void run() {
    		// Reports STICKEEZ ready at most once, because the listener is then cleared through
    		// setReadyListener with null.
    		if (this.panel.readyListener != null) {   this.panel.readyListener.onReady(AdUnit.STICKEEZ);
    		                             this.panel.setReadyListener(null); }
    	}
    }
