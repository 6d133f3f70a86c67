package ads.banner;

import android.view.animation.Animation;

/**
 * Swaps in the small image once the slide-out finishes, so the swap is not visible mid-animation.
 */
class CollapseEndListener implements Animation.AnimationListener {
    final SlidingAdView owner;

    CollapseEndListener(SlidingAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.showCollapsed();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
