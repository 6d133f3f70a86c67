/*
 * Closes the shared list overlay whenever the view it is attached to is clicked.
 */
package ads.banner;

import android.view.View;

class ClickDismissListener implements View.OnClickListener
{
	final ListOverlayView overlay;

	ClickDismissListener(ListOverlayView overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void onClick(View v)
	{
		overlay.hide();
	}
}
