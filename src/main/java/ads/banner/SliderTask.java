package ads.banner;

/**
 * A deferred slider operation whose widget id reaches the owner when execute runs.
 */
abstract class SliderTask
{
  final SliderManager owner;
  protected String widgetId;
  
  public SliderTask(SliderManager owner, String widgetId)
  {
    this.owner = owner;
    this.widgetId = widgetId;
  }
  
  public abstract void execute();
}
