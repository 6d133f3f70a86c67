/*
 * Broadcast receiver that closes the given AdActivity through its close() on every intent it
 * receives, without looking at the intent.
 */
package ads.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloseReceiver extends BroadcastReceiver {

	final AdActivity activity;

	CloseReceiver(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.close();
	}

}
