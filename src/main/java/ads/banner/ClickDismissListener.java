/*
 * Hides the overlay whenever the view it is attached to is clicked.
 */
package ads.banner;

import android.view.View;

class ClickDismissListener implements View.OnClickListener
{
	final OverlayView2 overlay;

	ClickDismissListener(OverlayView2 overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void onClick(View v)
	{
		overlay.hide();
	}
}
