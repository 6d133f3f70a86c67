package ads.banner;

public enum FlowStep
  implements FlowAction
{
  INIT(0, "init");
  
  private String iconResource;
  
  /**
   * The int argument is ignored; only the string becomes the action id.
   */
  private FlowStep(int paramInt, String paramString)
  {
    this.iconResource = paramString;
  }
  
  @Override
  public final String getActionId()
  {
    return this.iconResource;
  }
}
