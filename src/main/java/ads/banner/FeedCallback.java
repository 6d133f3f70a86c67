package ads.banner;

import org.json.JSONObject;

final class FeedCallback
  extends AbstractActivatable
{
  final SliderManager owner;
  JSONObject feed;
  
  public FeedCallback(SliderManager paramSliderManager, JSONObject paramJSONObject)
  {
    this.owner = paramSliderManager;
    this.feed = paramJSONObject;
  }
  
  @Override
  public final void setActive(boolean paramBoolean)
  {
    // Only activation notifies; deactivation does nothing. Listeners run later through the UI
    // handler, not inside this call.
    if (paramBoolean) {
      AdManager.getUiHandler().post(new NotifyFeedListenersRunnable(this));
    }
  }
}
