package ads.banner;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class LeftMarginAnimation extends Animation {
		final aP panel;
		
		public LeftMarginAnimation(aP panel) {
			this.panel = panel;
		}
		
        @Override
        protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.panel.r.getLayoutParams();
            // Slides the view in from the left: at time 0 the left margin equals j, at time 1 it
            // is 0. With j = 200, halfway gives 100.
            params.leftMargin = (int) (this.panel.j * (1 - interpolatedTime));
            // Reassigning the params is what makes the view take the changed margin.
            this.panel.r.setLayoutParams(params);
        }
	}
