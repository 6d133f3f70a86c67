package ads.banner;

/**
 * Reports the offer on the page that the scroller comes to rest on.
 */
final class ScrollEndListener implements PageListener {

	final InlineAppBanner banner;
	
	ScrollEndListener(InlineAppBanner banner) {
		this.banner = banner;
	}
	
	@Override
 	public final void onPageSelected(int page) {
		banner.reportNextOffer();
 	}

}
