/*
 * Passes the EULA decision broadcast to a listener: the accepted action calls eulaAccepted, the
 * declined one calls eulaDeclined. It then unregisters itself after one broadcast.
 */
package ads.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EulaResultReceiver extends BroadcastReceiver {

    final EulaBroadcaster parent;
    final EulaListener listener;

    EulaResultReceiver(EulaBroadcaster parent, EulaListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    static final String ACCEPTED = "com.startapp.android.EulaAccepted";
    static final String DECLINED = "com.startapp.android.EulaDeclined";

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.startapp.android.EulaAccepted".equals(intent.getAction())) {
            listener.eulaAccepted();
        } else if ("com.startapp.android.EulaDeclined".equals(intent.getAction())) {
            listener.eulaDeclined();
        }
        // Runs for any action, so an unmatched broadcast still unregisters the receiver without
        // calling the listener.
        context.unregisterReceiver(this);
    }
}
