package ads.banner;

import java.util.Iterator;

final class NotifyFeedListenersRunnable
  implements Runnable
{
  final FeedCallback callback;
  
  NotifyFeedListenersRunnable(FeedCallback paramFeedCallback)
  {
    this.callback = paramFeedCallback;
  }
  
  @Override
  public final void run()
  {
    // The list is read when this runs, not when it was posted; each listener gets the same feed
    // object in list order.
    Iterator localIterator = this.callback.owner.feedListeners.iterator();
    while (localIterator.hasNext()) {
      ((FeedListener)localIterator.next()).onFeedReceived(this.callback.feed);
    }
  }
}
