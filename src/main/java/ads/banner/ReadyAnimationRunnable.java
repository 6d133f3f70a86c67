package ads.banner;

/**
 * Starts the view animation, whose callback marks the panel ready to show.
 */
public final class ReadyAnimationRunnable implements Runnable {
	final Stickee panel;
	
	public ReadyAnimationRunnable(Stickee panel) {
		this.panel = panel;
	}
	
	@Override
	public final void run() {
		this.panel.view.slideIn(new ReadyCallback(this));
	}
}
