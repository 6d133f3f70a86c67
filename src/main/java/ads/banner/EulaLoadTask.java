/*
 * Loads stored EULA parameters on a background thread, then on the UI thread either shows the
 * cached body and footer HTML or, when loading failed, registers a receiver for the EULA
 * broadcast, starts an EulaTask fetch and schedules a timeout.
 */
package ads.banner;

import android.content.IntentFilter;
import android.os.AsyncTask;

final class EulaLoadTask extends AsyncTask {
    final EulaActivity activity;
    private boolean paramsLoaded;

    EulaLoadTask(EulaActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs off the UI thread, so the receiver is only created here; its registration waits for
     * onLoaded on the UI thread.
     */
    protected Void loadParams(Void... params) {
        paramsLoaded = activity.loadEulaParameters();

        if (!paramsLoaded) {
            activity.counter = 0;
            activity.receiver = new EulaContentReceiver(this);
        }

        return null;
    }

    protected void onLoaded(Void result) {
        super.onPostExecute(result);

        activity.bgTask = null;

        if (!paramsLoaded) {
            activity.registerReceiver(activity.receiver, new IntentFilter("mobi.admarket.eula"));
            activity.receiverWasRegister = true;
            // An empty argument array makes EulaTask fetch the EULA rather than report an
            // acceptance.
            new EulaTask(activity).execute(new EulaAcceptance[0]);
            // The 10000 ms delay bounds the wait for the result of the fetch just started.
            activity.handler.postDelayed(new EulaTimeoutRunnable(this), 10000);
        } else {
            activity.receiver = null;
            activity.loadWebViews("new_eula_body.html", "new_eula_footer.html");
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadParams((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoaded((Void) result);
    }
}
