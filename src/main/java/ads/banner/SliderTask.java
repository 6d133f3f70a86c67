package ads.banner;

/**
 * A deferred slider operation whose label reaches the owner when execute runs.
 */
abstract class SliderTask
{
  final SliderManager owner;
  protected String label;
  
  public SliderTask(SliderManager paramSliderManager, String paramString)
  {
    this.owner = paramSliderManager;
    this.label = paramString;
  }
  
  public abstract void execute();
}
