package ads.banner;

import org.json.JSONObject;

final class FeedCallback
  extends AbstractActivatable
{
  final SliderManager owner;
  JSONObject feed;
  
  public FeedCallback(SliderManager owner, JSONObject feed)
  {
    this.owner = owner;
    this.feed = feed;
  }
  
  @Override
  public final void setActive(boolean active)
  {
    // Only activation notifies; deactivation does nothing. Listeners run later through the UI
    // handler, not inside this call.
    if (active) {
      AdManager.getUiHandler().post(new NotifyFeedListenersRunnable(this));
    }
  }
}
