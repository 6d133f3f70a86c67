package ads.banner;

/** Closes Stickee's panel on the UI thread, whichever thread asks. */
final class PanelCloser {
	final Stickee panel;

	PanelCloser(Stickee panel) {
		this.panel = panel;
	}

	void close() {
		AdManager.getUiHandler().post(new ClosePanelRunnable(this));
	}
}
