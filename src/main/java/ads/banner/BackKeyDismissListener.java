/*
 * Hides the overlay on every key event, whatever the key code or action, and returns true so the
 * event is marked consumed.
 */
package ads.banner;

import android.view.KeyEvent;
import android.view.View;

class BackKeyDismissListener implements View.OnKeyListener
{
	final OverlayView2 overlay;

	BackKeyDismissListener(OverlayView2 overlay)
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
