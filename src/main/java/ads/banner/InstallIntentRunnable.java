/*
 * Runs one install check away from the broadcast thread. It first sets the tracker's context to
 * the one the broadcast delivered, which handleInstallIntent and its helpers read, and only then
 * passes the intent on.
 */
package ads.banner;

import android.content.Context;
import android.content.Intent;

final class InstallIntentRunnable implements Runnable {
    final Intent                intent;
    final Context context;
    final InstallationTracker receiver;
    
    InstallIntentRunnable(InstallationTracker receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }
    
    @Override
    public final void run() {
        OffersLog.log("InstallationTracker | Got to installationTracker", 55);
        receiver.context = context;
        receiver.handleInstallIntent(intent);
    }
}
