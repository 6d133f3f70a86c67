package ads.banner;

/**
 * Sets the panel's iconPulse as iconView's background, stops iconGlow and starts iconPulse.
 */
public final class ImageShowRunnable implements Runnable {
		final StickeeView panel;
		
		public ImageShowRunnable(StickeeView panel) {
			this.panel = panel;
		}
		
        @Override
        public final void run() {
        	ViewHelper.setBackground(panel.iconView, this.panel.iconPulse);
			ViewHelper.stopAnimation(this.panel.iconGlow);
			ViewHelper.startAnimation(this.panel.iconPulse);
        }
    }
