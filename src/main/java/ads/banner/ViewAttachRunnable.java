/*
 * Puts the panel on screen in a fixed order: it attaches the panel to the activity, adds the
 * panel's view to the given container, then runs the SHOW flow action.
 */
package ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

public final class ViewAttachRunnable implements Runnable {
		final Stickee panel;
		final Activity activity;
		final ViewGroup container;
		
		public ViewAttachRunnable(Stickee panel, Activity activity, ViewGroup container) {
			this.panel = panel;
			this.activity = activity;
			this.container = container;
		}
		
	    @Override
	    public final void run() {
			this.panel.attach(this.activity);
			this.container.addView(this.panel.view);
			this.panel.runFlowAction(ShowMode.SHOW);
	    }
    }
