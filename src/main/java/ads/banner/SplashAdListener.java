/*
 * Marks the owning splash screen as hidden and notifies it when the ad closes; the display
 * callback does nothing.
 */
package ads.banner;

class SplashAdListener implements AdShowListener {
  final SplashScreen owner;

  SplashAdListener(SplashScreen owner) {
    this.owner = owner;
  }

  @Override
  public void adDisplayed(BaseAd ad) {
    // no action needed
  }

  @Override
  public void adHidden(BaseAd ad) {
    ads.banner.Logger.log(android.util.Log.INFO, "Splash Screen had been hidden");
    owner.splashHidden = true;
    owner.onSplashHidden();
  }
}
