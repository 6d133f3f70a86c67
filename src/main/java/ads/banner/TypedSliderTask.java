package ads.banner;

final class TypedSliderTask
  extends SliderTask
{
  private WidgetTextRole textType;
  private String text;
  
  public TypedSliderTask(SliderManager paramSliderManager, String paramString1, WidgetTextRole paramWidgetTextRole, String paramString2)
  {
    super(paramSliderManager, paramString1);
    this.textType = paramWidgetTextRole;
    this.text = paramString2;
  }
  
  @Override
  public final void execute()
  {
    // The text role and text are the ones given at construction, and false is always passed for
    // the last argument.
    SliderManager.runTypedTask(this.owner, this.label, this.textType, this.text, false);
  }
}
