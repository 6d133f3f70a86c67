package ads.banner;

/**
 * {@code Runnable} representing polling task for the splash screen.
 */
class SplashPollTask implements Runnable {

  final SplashScreen owner;

  SplashPollTask(SplashScreen owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Does nothing until the ad is ready. Polling is stopped before displaySplash runs.
    if (owner.isAdReady()) {
      owner.stopPolling();
      owner.displaySplash();
    }
  }
}
