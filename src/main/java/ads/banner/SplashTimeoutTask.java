/*
 * Loading timeout that finishes the splash only if it is not destroyed and no ad was displayed or
 * failed.
 */
package ads.banner;

import android.util.Log;

class SplashTimeoutTask implements Runnable {

	final SplashScreen splash;

	SplashTimeoutTask(SplashScreen splashScreen) {
		this.splash = splashScreen;
	}

	@Override
	public void run() {
		if (!this.splash.destroyed && !this.splash.adDisplayed && !this.splash.adFailed) {
			Logger.log(Log.INFO, "Splash Loading Timer Expired");
			// Clearing currentAd makes a late failure callback do nothing, and timedOut records
			// why the splash ended.
			this.splash.currentAd = null;
			this.splash.waiting = false;
			this.splash.timedOut = true;
			this.splash.finishSplash();
		}
	}
}
