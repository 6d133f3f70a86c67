package ads.banner;

import android.widget.ImageView;

/**
 * The id is the index of the selected tab.
 */
public final class TabSelectionListener implements PageListener {
		final StickeeView panel;
		
		public TabSelectionListener(StickeeView panel) {
			this.panel = panel;
		}
		
		@Override
		public final void onPageSelected(int id) {
			this.panel.showPage(id);
			// Only the child at index id keeps its own colour; the rest are tinted with dotTint.
			for (int i = 0; i < this.panel.dots.getChildCount(); i++){
				ImageView dot = (ImageView) this.panel.dots.getChildAt(i);
				if(i == id) {
					dot.clearColorFilter();
				} else {
					dot.setColorFilter(this.panel.dotTint);
				}
			}
		}
	}
