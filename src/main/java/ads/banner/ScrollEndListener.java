package ads.banner;

/**
 * The banner scroller's page listener: the page a swipe settled on has its offer reported.
 */
final class ScrollEndListener implements HttpErrorListener {

	final InlineAppBanner banner;
	
	ScrollEndListener(InlineAppBanner b) {
		banner = b;
	}
	
	@Override
 	public final void onHttpError(int errorCode) {
		banner.reportNextOffer();
 	}

}
