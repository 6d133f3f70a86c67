package ads.banner;

final class SliderFtueRunnable
  implements Runnable
{
  final SliderManager owner;
  
  SliderFtueRunnable(SliderManager owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void run()
  {
    // Only show the first-time experience if the user never opened the slider
    if (!OfferUtils.prefs(AdManager.getAppContext()).getBoolean("sliderOpenedByUser", false))
    {
      // Whatever this check decides, owner.showFtue still runs below; only the user-opened flag
      // skips both.
      if (!FtueSwitch.suppressed)
      {
        this.owner.ftue.show();
        EventReporter.report(AdManager.getAppContext(), "slider", "slider_features", "ftue_shown");
      }
      this.owner.showFtue();
    }
  }
}
