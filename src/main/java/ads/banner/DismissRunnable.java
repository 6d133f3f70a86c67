/*
 * Runnable whose only work is hiding the overlay it was built with.
 */
package ads.banner;

class DismissRunnable implements Runnable
{
	final OverlayView2 overlay;

	DismissRunnable(OverlayView2 overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void run()
	{
		overlay.hide();
	}
}
