/*
 * Hides the OverlayView last given to setOverlay when a broadcast arrives. OverlayView shares one
 * static instance and re-points it in each constructor.
 */
package ads.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DismissReceiver extends BroadcastReceiver {
	private OverlayView overlay;

	public void setOverlay(OverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log(
				Log.VERBOSE,
				"DismissButtonBroadcastReceiver::onReceive - action = ["
						+ intent.getAction() + "]");
		if (this.overlay != null) {
			this.overlay.hide();
		}
	}
}
