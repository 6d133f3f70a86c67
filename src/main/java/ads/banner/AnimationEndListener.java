package ads.banner;

import android.view.animation.Animation;

/** Ends a widget's click animation: its normal background comes back. */
final class AnimationEndListener implements Animation.AnimationListener {
	final TextItem item;

	AnimationEndListener(TextItem item) {
		this.item = item;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		item.animating = 0;
		ViewHelper.setBackground(item.view, item.icon);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
