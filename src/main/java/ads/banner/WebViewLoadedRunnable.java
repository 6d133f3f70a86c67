/*
 * Counts finished page loads on the UI thread. After two loads, it hides the progress view and
 * shows the web view layout.
 */
package ads.banner;

import android.view.View;

class WebViewLoadedRunnable implements Runnable {
    final EulaWebViewClient client;

    WebViewLoadedRunnable(EulaWebViewClient eulaWebViewClient) {
        client = eulaWebViewClient;
    }

    @Override
    public void run() {
        client.activity.loadedWebView++;

        // The test is for exactly 2, so later loads do not change visibility again.
        if (client.activity.loadedWebView == 2) {
            client.activity.progressView.setVisibility(View.GONE);
            client.activity.webviewsLinearLayout.setVisibility(View.VISIBLE);
        }
    }
}
