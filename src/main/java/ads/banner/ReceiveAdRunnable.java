/*
 * Posted when an ad page finishes loading; it hands the owner's ad to its listener and does
 * nothing if no listener is set.
 */
package ads.banner;

class ReceiveAdRunnable implements Runnable {
    final AdWebViewClient client;

    ReceiveAdRunnable(AdWebViewClient client) {
        this.client = client;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.client.owner.listener != null) {
            this.client.owner.listener.onReceiveAd(this.client.owner.ad);
        }
    }
}
