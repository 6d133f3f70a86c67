/*
 * Ad load callbacks for a SplashScreen: success schedules ShowSplashAdTask and failure schedules
 * AdFailureTask, both through runGuarded.
 */
package ads.banner;

import android.util.Log;

class SplashLoadListener implements AdLoadListener {

	final SplashScreen splash;

	SplashLoadListener(SplashScreen splash) {
		this.splash = splash;
	}

	@Override
	public void onFailedToReceiveAd(BaseAd ad) {
		// A failure is ignored once currentAd is null, as after the loading timeout clears it.
		if (splash.currentAd != null) {
			Logger.log(Log.INFO, "Error receiving Ad");
			// Setting adFailed keeps SplashTimeoutTask from finishing the splash a second time.
			splash.adFailed = true;
			this.splash.runGuarded(new AdFailureTask(this));
		}
	}

	@Override
	public void onReceiveAd(BaseAd ad) {
		Logger.log(Log.INFO, "Splash Ad receivied");
		this.splash.runGuarded(new ShowSplashAdTask(this));
	}
}
