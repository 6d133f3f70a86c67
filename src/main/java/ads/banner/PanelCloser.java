package ads.banner;

/** Closes aQ's panel on the UI thread, whichever thread asks. */
final class PanelCloser {
	final aQ panel;

	PanelCloser(aQ panel) {
		this.panel = panel;
	}

	void close() {
		AdManager.getUiHandler().post(new ClosePanelRunnable(this));
	}
}
