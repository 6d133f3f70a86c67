/*
 * Hides the overlay and consumes the event for any key, on both press and release.
 */
package ads.banner;

import android.view.KeyEvent;
import android.view.View;

class KeyDismissListener implements View.OnKeyListener
{
	final ListOverlayView overlay;

	KeyDismissListener(ListOverlayView overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		overlay.hide();
		return true;
	}
}
