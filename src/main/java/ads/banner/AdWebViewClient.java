/*
 * Passes the WebView's page-load outcome to the owning loader's handler: a finished page posts a
 * ReceiveAdRunnable and an error posts a FailedAdRunnable. Each post first clears the handler's
 * queue, so only the latest outcome runs. The failed flag is shared between the two callbacks, so
 * an error stays the outcome even when a finish follows it.
 */
package ads.banner;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
    final HtmlAdLoader owner;
    /**
     * Set only by onReceivedError and never cleared here, so after one error this client ignores
     * every later page finish.
     */
    private boolean failed;

    AdWebViewClient(HtmlAdLoader htmlAdLoader) {
        this.owner = htmlAdLoader;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.log(Log.INFO, "onPageFinished url=[" + url + "]");
        // A page that failed to load still finishes; its queued failure stays the outcome.
        if (failed) {
            return;
        }
        // Passing null removes every pending callback and message on the loader's handler,
        // including ones this client did not post.
        this.owner.handler.removeCallbacksAndMessages(null);
        this.owner.handler.post(new ReceiveAdRunnable(this));
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.log(Log.ERROR, "onReceivedError failingUrl=[" + failingUrl + "], description=[" + description + "]");
        // The failure replaces anything queued; onPageFinished, which still fires afterwards, keeps it.
        failed = true;
        this.owner.handler.removeCallbacksAndMessages(null);
        this.owner.handler.post(new FailedAdRunnable(this, view, description));
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.log(Log.INFO, "shouldOverrideUrlLoading url=[" + url + "]");
        // Only adds logging; the choice of whether to override the navigation stays with the base
        // class.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
