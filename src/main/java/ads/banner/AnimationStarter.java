/*
 * Plays a two-phase click animation on a TextItem's icon: a quick accelerating shrink to half
 * size, then a bouncing grow. An end listener built from the same item is attached to the set.
 */
package ads.banner;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;

final class AnimationStarter implements Runnable {
	final TextItem item;

	AnimationStarter(TextItem item) {
		this.item = item;
	}

	@Override
	public final void run() {
		ScaleAnimation scaleDown = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ScaleAnimation scaleUp = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleDown.setInterpolator(new AccelerateInterpolator());
		scaleUp.setInterpolator(new BounceInterpolator());
		scaleDown.setDuration(300);
		// The grow waits 300 ms, exactly the shrink's duration, so the two phases run one after
		// the other instead of together.
		scaleUp.setStartOffset(300);
		scaleUp.setDuration(1000);
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(scaleDown);
		animationSet.addAnimation(scaleUp);
		animationSet.setFillEnabled(true);
		animationSet.setAnimationListener(new AnimationEndListener(item));
		item.iconView.startAnimation(animationSet);
	}
}
