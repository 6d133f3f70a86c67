/*
 * Hides the list overlay only at TRIM_MEMORY_COMPLETE; lighter trim levels are ignored and not
 * logged.
 */
package ads.banner;

import android.content.ComponentCallbacks2;
import android.util.Log;

class TrimMemoryListener implements OnTrimMemoryListener
{
	final ListOverlayView overlay;

	TrimMemoryListener(ListOverlayView overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void onTrimMemory(int level)
	{
		if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
		{
			Logger.log(Log.INFO, "onTrimMemory: [" + level + "]");
			overlay.hide();
		}
	}
}
