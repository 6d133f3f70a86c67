package ads.banner;

public enum FlowStep
  implements FlowAction
{
  INIT(0, "init");
  
  private String actionId;
  
  /**
   * The int argument is ignored; only the string becomes the action id.
   */
  private FlowStep(int index, String actionId)
  {
    this.actionId = actionId;
  }
  
  @Override
  public final String getActionId()
  {
    return this.actionId;
  }
}
