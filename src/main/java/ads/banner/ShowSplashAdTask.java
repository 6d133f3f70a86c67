/*
 * Shows the loaded splash ad on the owner's splash screen, unless that screen was closed or holds
 * no ad, and then finishes the hosting activity.
 */
package ads.banner;

/**
 * Runnable responsible for showing the splash ad.
 */
class ShowSplashAdTask implements Runnable {

  final SplashLoadListener owner;

  ShowSplashAdTask(SplashLoadListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (!owner.splash.closed && owner.splash.splashAd != null) {
      ads.banner.Logger.log(android.util.Log.INFO, "Displaying Splash Ad");
      owner.splash.displaying = true;
      owner.splash.splashAd.showAd(owner.splash.adListener);
      owner.splash.onSplashDisplayed();
      // The activity is finished only after the ad has been shown and the display callback has
      // run.
      owner.splash.activity.finish();
    }
  }
}
