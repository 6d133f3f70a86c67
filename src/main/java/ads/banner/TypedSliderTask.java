package ads.banner;

final class TypedSliderTask
  extends SliderTask
{
  private WidgetTextRole textType;
  private String text;
  
  public TypedSliderTask(SliderManager owner, String widgetId, WidgetTextRole textType, String text)
  {
    super(owner, widgetId);
    this.textType = textType;
    this.text = text;
  }
  
  @Override
  public final void execute()
  {
    // The text role and text are the ones given at construction, and false is always passed for
    // the last argument.
    SliderManager.runTypedTask(this.owner, this.widgetId, this.textType, this.text, false);
  }
}
