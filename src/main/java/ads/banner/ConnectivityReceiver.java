/*
 * Waits for network access on behalf of a FlowHandler. On each broadcast it checks connectivity
 * through the owner's context, and once connected it unregisters itself and restarts the owner's
 * download flow.
 */
package ads.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver extends BroadcastReceiver
{
  final FlowHandler owner;

  ConnectivityReceiver(FlowHandler flowHandler)
  {
    this.owner = flowHandler;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    boolean hasInternetConnection = NetworkCheck.isConnected(this.owner.context);

    this.owner.log("mConnectivityReceiver , onReceive", "hasInternetConnection:" + hasInternetConnection);
    if (hasInternetConnection) {
      // Unregistering first means later connectivity broadcasts cannot start the download flow
      // again.
      this.owner.context.unregisterReceiver(this.owner.connectivityReceiver);
      this.owner.downloadFlow();
    }
  }
}
