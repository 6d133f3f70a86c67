package ads.banner;

public final class ReadyNotifyRunnable implements Runnable {
		final aQ panel;
		
		public ReadyNotifyRunnable(aQ panel) {
			this.panel = panel;
		}
		
    	@Override
    	public final void run() {
    		// Reports STICKEEZ ready at most once, because the listener is then cleared through
    		// setReadyListener with null.
    		if (this.panel.z != null) {   this.panel.z.onReady(AdUnit.STICKEEZ);
    		                             this.panel.setReadyListener(null); }
    	}
    }
