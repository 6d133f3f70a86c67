/*
 * Receives the broadcast with freshly fetched EULA body and footer. It cancels the pending
 * timeout, then either falls back to offline files or loads the new pages into the activity's web
 * views.
 */
package ads.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class EulaContentReceiver extends BroadcastReceiver {

	final EulaLoadTask loader;

	EulaContentReceiver(EulaLoadTask loadTask) {
		loader = loadTask;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Clears every queued handler callback, including the ten-second timeout posted by the
		// load task, so that timeout cannot fire after content has arrived.
		loader.activity.handler.removeCallbacksAndMessages(null);
		String bodyHtml = intent.getStringExtra("bodyHTML");
		String footerHtml = intent.getStringExtra("footerHTML");

		// If either extra is missing, the fetch failed, so the offline pages are used.
		if (bodyHtml == null || footerHtml == null) {
			loader.activity.showOfflineFiles(loader.activity.handleUI);
		} else {
			if (loader.activity.handleUI) {
				SharedPreferences settings = loader.activity.getSharedPreferences("com.startapp.android.eula", Context.MODE_PRIVATE);
				loader.activity.chain = settings.getString("NewEulaChain", null);
				loader.activity.step = settings.getString("NewStep", null);
				loader.activity.loadWebViews(bodyHtml, footerHtml);
			}
		}
	}
}
