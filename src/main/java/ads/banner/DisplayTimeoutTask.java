/*
 * Display timeout: unless the splash is already closed, it listens for the close-ad reply
 * broadcast and closes the shown ad.
 */
package ads.banner;

import android.content.IntentFilter;
import android.util.Log;

class DisplayTimeoutTask implements Runnable {

	final SplashScreen splash;

	DisplayTimeoutTask(SplashScreen splashScreen) {
		this.splash = splashScreen;
	}

	@Override
	public void run() {
		if (!this.splash.closed) {
			Logger.log(Log.INFO, "Splahs Ad Display Timeout");
			// The receiver is registered before close() so a reply sent in response to closing can
			// be caught.
			this.splash.context.registerReceiver(new CloseAdReceiver(this), new IntentFilter(
			"com.startapp.android.CloseAdActivityReply"));
			this.splash.currentAd.close();
		}
	}
}
