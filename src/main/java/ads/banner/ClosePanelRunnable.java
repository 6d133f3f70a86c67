package ads.banner;

/**
 * Runs the owner's panel close step, the view.close call.
 */
final class ClosePanelRunnable implements Runnable {
	final PanelCloser owner;
	
	ClosePanelRunnable(PanelCloser owner) {
		this.owner = owner;
	}
	
    @Override
	public final void run() {
    	this.owner.panel.view.close();
	}}
