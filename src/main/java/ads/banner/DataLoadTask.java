/*
 * Runs AdvertisingIdFetcher.fetch on a background thread, then passes the result and the stored
 * callback to AdvertisingIdFetcher.deliver, which AsyncTask calls on the main thread.
 */
package ads.banner;

import android.content.Context;
import android.os.AsyncTask;

public final class DataLoadTask extends AsyncTask
{
  final Context context;
  final AdvertisingIdFetcher.Callback callback;

  public DataLoadTask(Context context, AdvertisingIdFetcher.Callback callback)
  {
    this.context = context;
    this.callback = callback;
  }

  @Override
  protected final Object doInBackground(Object[] arrayOfObject)
  {
    // Runs off the main thread, so the fetch may block without stalling the UI.
    return AdvertisingIdFetcher.fetch(context);
  }

  @Override
  protected final void onPostExecute(Object data)
  {
    // The background result is cast to ValueFlag, so AdvertisingIdFetcher.fetch(context) must return that type.
    AdvertisingIdFetcher.deliver((ValueFlag)data, callback);
  }
}
