package ads.banner;

import android.view.View;

/**
 * Dismisses the shared Stickee instance when the X is tapped, and logs the click first.
 */
public final class CloseClickListener implements View.OnClickListener {
		final StickeeView panel;
		
		public CloseClickListener(StickeeView panel) {
			this.panel = panel;
		}
		
		@Override
		public final void onClick(View v) {
			OffersLog.log(CloseClickListener.this.getClass().getName() + "| 'X' clicked", 55);
			Stickee.getInstance().dismiss();
		}
	}
