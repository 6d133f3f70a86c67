/*
 * Shows page id, then clears the filter on child id of t and applies p to every other child; id 2
 * leaves only the third untinted.
 */
package ads.banner;

import android.widget.ImageView;

public final class TabSelectionListener implements HttpErrorListener {
		final aP panel;
		
		public TabSelectionListener(aP panel) {
			this.panel = panel;
		}
		
		@Override
		public final void onHttpError(int id) {
			this.panel.showPage(id);
			for (int i = 0; i < this.panel.t.getChildCount(); i++){
				ImageView cricle = (ImageView) this.panel.t.getChildAt(i);
				// An id outside 0..childCount-1 leaves every child filtered.
				if(i == id) {
					cricle.clearColorFilter();
				} else {
					cricle.setColorFilter(this.panel.p);
				}
			}
		}
	}
