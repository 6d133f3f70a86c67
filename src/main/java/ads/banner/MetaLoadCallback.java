/*
 * Keeps the preferences and listener of a deferred load, so that once metadata finishes loading,
 * InAppOverlayAd.loadAd runs with the same arguments.
 */
package ads.banner;

class MetaLoadCallback implements OnMetaLoadListener {

	final InAppOverlayAd outer;
	final AdPreferences request;
	final AdLoadListener listener;

	MetaLoadCallback(InAppOverlayAd outer, AdPreferences request, AdLoadListener listener) {
		this.outer = outer;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void onFinishLoadingMeta() {
		outer.loadAd(request, listener);
	}

}
