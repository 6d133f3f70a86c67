package ads.banner;

import android.view.KeyEvent;
import android.view.View;

class BackKeyDismissListener implements View.OnKeyListener
{
	final ListOverlayView overlay;

	BackKeyDismissListener(ListOverlayView overlay)
	{
		this.overlay = overlay;
	}

	/**
	 * The back key, press and release, hides the overlay and is consumed; other keys pass on.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK)
		{
			return false;
		}
		overlay.hide();
		return true;
	}
}
