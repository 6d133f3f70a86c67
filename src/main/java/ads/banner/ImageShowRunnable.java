package ads.banner;

import android.widget.ImageView;

/**
 * Sets panel iconPulse on image iconView, then runs the iconGlow and iconPulse steps in that order.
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
			ImageView view = panel.iconView;
			ViewHelper.startAnimation(this.panel.iconPulse);
        }
    }
