/*
 * Posted on a load error: destroys the ad WebView, then reports the failure to the owner's
 * listener if one is set.
 */
package ads.banner;

import android.webkit.WebView;

class FailedAdRunnable implements Runnable {
    final String description;
    final AdWebViewClient client;
    final WebView view;

    FailedAdRunnable(AdWebViewClient client, WebView view, String str) {
        this.client = client;
        this.view = view;
        this.description = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.view.destroy();
        // The message is stored on the ad before the callback, so the listener can read it from
        // the ad it receives.
        this.client.owner.ad.setErrorMessage(this.description);
        if (this.client.owner.listener != null) {
            this.client.owner.listener.onFailedToReceiveAd(this.client.owner.ad);
        }
    }
}
