/*
 * One-second timer that slides the banner's scroller from one item width back toward zero, then
 * resets it and reports the next offer.
 */
package ads.banner;

import android.os.CountDownTimer;

final class ScrollTimer extends CountDownTimer {

	final InlineAppBanner banner;
	
	ScrollTimer(InlineAppBanner banner, long millisInFuture, long countDownInterval) {
		// The duration and interval arguments are not used; the timer always runs 1000 ms, ticking
		// every 10 ms.
		super(1000, 10);
		this.banner = banner;
	}
	
	    @Override
	    public final void onTick(long millisUntilFinished) {
	    	// Example: an itemWidth of 300 with 500 ms left gives ceil(150.0) = 150.
	    	int x = (int) Math.ceil((banner.itemWidth * millisUntilFinished) / 1000.0F) ;
	    	banner.scroller.scrollTo(x, 0);	    	
	    }

	    @Override
	    public final void onFinish() {
	    	banner.scroller.scrollToStart(0);
	    	banner.reportNextOffer();

	    }
	
}
