/*
 * Runs the accept or decline callback at most once. Whichever method is called first sets
 * processed, and any later call to either method does nothing.
 */
package ads.banner;

import android.webkit.JavascriptInterface;

public class DecisionBridge {
    private boolean processed = false;
    private Runnable declineCallback = null;
    private Runnable acceptCallback = null;

    public DecisionBridge(Runnable acceptCallback, Runnable declineCallback) {
        this.acceptCallback = acceptCallback;
        this.declineCallback = declineCallback;
    }

    /**
     * Annotated so page JavaScript can call it once this object is registered as a WebView
     * JavaScript interface.
     */
    @JavascriptInterface
    public void accept() {
        if (!processed) {
            processed = true;
            acceptCallback.run();
        }
    }

    @JavascriptInterface
    public void decline() {
        if (!processed) {
            processed = true;
            declineCallback.run();
        }
    }
}
