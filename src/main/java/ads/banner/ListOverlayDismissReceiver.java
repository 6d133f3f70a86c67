/*
 * Hides the list overlay whenever a broadcast reaches it. The action is only logged, so which
 * intents count depends on the filter used at registration.
 */
package ads.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ListOverlayDismissReceiver extends BroadcastReceiver
{
	final ListOverlayView overlay;

	ListOverlayDismissReceiver(ListOverlayView overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Logger.log(Log.VERBOSE,
				"Dismiss3DBroadcastReceiver::onReceive - action = [" + intent.getAction() + "]");
		overlay.hide();
	}
}
