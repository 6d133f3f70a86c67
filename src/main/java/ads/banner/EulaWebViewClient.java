/*
 * Counts page loads for the EULA web views and sets a flag on the activity after a load error. It
 * also blocks navigation except for "eula_more" links and showBookmark script URLs.
 */
package ads.banner;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class EulaWebViewClient extends WebViewClient {
    final EulaActivity activity;

    EulaWebViewClient(EulaActivity eulaActivity) {
        activity = eulaActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // onPageFinished may run off the UI thread, so the counting is posted to the UI thread
        // through WebViewLoadedRunnable.
        activity.runOnUiThread(new WebViewLoadedRunnable(this));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.activateBack = true;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load the URL itself; returning true cancels the
        // navigation.
        if (url.indexOf("eula_more") > -1 || url.startsWith("javascript:showBookmark")) {
            return false;
        } else {
            return true;
        }
    }
}
