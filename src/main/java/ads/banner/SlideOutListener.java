/*
 * When the slide-out animation ends, fills the banner with the pending offer, clears it, and
 * slides the container back in over 500 ms before reporting the next offer.
 */
package ads.banner;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class SlideOutListener implements Animation.AnimationListener{

	final InlineAppBanner banner;
	
	SlideOutListener(InlineAppBanner banner) {
		this.banner = banner;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		InlineAppBanner.callPopulateAds(banner, banner.pendingData);
		banner.pendingData = null;
		// Moving from x = width to 0 brings the container in from a full width to the right;
		// fillAfter keeps it in its end position.
		Animation an = new TranslateAnimation(banner.width, 0, 0 , 0);
		an.setDuration(500);
		an.setFillAfter(true);
		banner.adContainer.setAnimation(an);
		banner.reportNextOffer();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}
}
