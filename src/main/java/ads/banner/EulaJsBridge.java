package ads.banner;

import android.webkit.JavascriptInterface;

/**
 * Bridge between JavaScript and Android
 */
final class EulaJsBridge {
    final EulaActivity activity;
    boolean processed;

    EulaJsBridge(EulaActivity eulaActivity) {
        this.activity = eulaActivity; 
    }
    
    /**
     * Enables JS to give us feedback; only the first press is handled.
     */
    @JavascriptInterface
    public void press(String bookmarkEulaNeeded, String bookmarkFooterNeeded, boolean value) {
        if (!processed) {
            processed = true;
            activity.handler.post(new ProcessEulaRunnable(this, bookmarkEulaNeeded, bookmarkFooterNeeded, value));
        }
    }
}
