/*
 * Destroys the given WebView, then reports the owner's ad as received to its listener. The ad is
 * still delivered if no view work remains.
 */
package ads.banner;

import android.webkit.WebView;

class ReceiveHtmlAdRunnable implements Runnable {
    final HtmlAdLoader owner;
    final WebView view;

    ReceiveHtmlAdRunnable(HtmlAdLoader htmlAdLoader, WebView webView) {
        this.owner = htmlAdLoader;
        this.view = webView;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.view.destroy();
        if (this.owner.listener != null) {
            this.owner.listener.onReceiveAd(this.owner.ad);
        }
    }
}
