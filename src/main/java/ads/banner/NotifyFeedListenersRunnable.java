package ads.banner;

import java.util.Iterator;

final class NotifyFeedListenersRunnable
  implements Runnable
{
  final FeedCallback callback;
  
  NotifyFeedListenersRunnable(FeedCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public final void run()
  {
    // The list is read when this runs, not when it was posted; each listener gets the same feed
    // object in list order.
    Iterator<FeedListener> listeners = this.callback.owner.feedListeners.iterator();
    while (listeners.hasNext()) {
      listeners.next().onFeedReceived(this.callback.feed);
    }
  }
}
