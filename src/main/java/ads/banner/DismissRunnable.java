/*
 * Hides the given list overlay each time it is run.
 */
package ads.banner;

class DismissRunnable implements Runnable
{
	final ListOverlayView overlay;

	DismissRunnable(ListOverlayView overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void run()
	{
		overlay.hide();
	}
}
