package ads.banner;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class LeftMarginAnimation extends Animation {
		final StickeeView panel;
		
		public LeftMarginAnimation(StickeeView panel) {
			this.panel = panel;
		}
		
        @Override
        protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.panel.triggerView.getLayoutParams();
            // Slides the view in from the left: at time 0 the left margin equals hiddenMargin, at time 1 it
            // is 0. With hiddenMargin = 200, halfway gives 100.
            params.leftMargin = (int) (this.panel.hiddenMargin * (1 - interpolatedTime));
            // Reassigning the params is what makes the view take the changed margin.
            this.panel.triggerView.setLayoutParams(params);
        }
	}
