package ads.banner;

import android.widget.ImageView;

/**
 * Sets panel f on image n, then runs the g and f steps in that order.
 */
public final class ImageShowRunnable implements Runnable {
		final aP panel;
		
		public ImageShowRunnable(aP panel) {
			this.panel = panel;
		}
		
        @Override
        public final void run() {
        	ViewHelper.setBackground(panel.n, this.panel.f);
			ViewHelper.stopAnimation(this.panel.g);
			ImageView view = panel.n;
			ViewHelper.startAnimation(this.panel.f);
        }
    }
