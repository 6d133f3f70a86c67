package ads.banner;

final class IndexedSliderTask
  extends SliderTask
{
  protected int iconResource;
  
  public IndexedSliderTask(SliderManager owner, String widgetId, int iconResource)
  {
    super(owner, widgetId);
    this.iconResource = iconResource;
  }
  
  @Override
  public final void execute()
  {
    // The icon resource is fixed at construction, and false is always passed for the last argument.
    SliderManager.runIndexedTask(this.owner, this.widgetId, this.iconResource, false);
  }
}
