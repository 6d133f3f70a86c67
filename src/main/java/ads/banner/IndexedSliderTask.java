package ads.banner;

final class IndexedSliderTask
  extends SliderTask
{
  protected int index;
  
  public IndexedSliderTask(SliderManager paramSliderManager, String paramString, int paramInt)
  {
    super(paramSliderManager, paramString);
    this.index = paramInt;
  }
  
  @Override
  public final void execute()
  {
    // The index is fixed at construction, and false is always passed for the last argument.
    SliderManager.runIndexedTask(this.owner, this.label, this.index, false);
  }
}
