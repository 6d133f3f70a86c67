/*
 * Drops the list view, then detaches the overlay and unregisters its close receiver.
 */
package ads.banner;

class ListOverlayRemoveRunnable implements Runnable
{
	final ListOverlayView overlay;

	ListOverlayRemoveRunnable(ListOverlayView overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void run()
	{
		overlay.listView = null;
		// An IllegalArgumentException from either step is swallowed; one from removeView skips the
		// unregister.
		try
		{
			overlay.windowManager.removeView(overlay);
			overlay.getContext().unregisterReceiver(overlay.closeReceiver);
		}
		catch (IllegalArgumentException e)
		{
		}
	}
}
