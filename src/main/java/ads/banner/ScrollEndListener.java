package ads.banner;

/**
 * Moves on to the next offer when an HTTP error occurs.
 */
final class ScrollEndListener implements HttpErrorListener {

	final InlineAppBanner banner;
	
	ScrollEndListener(InlineAppBanner banner) {
		this.banner = banner;
	}
	
	@Override
 	public final void onHttpError(int errorCode) {
		banner.reportNextOffer();
 	}

}
