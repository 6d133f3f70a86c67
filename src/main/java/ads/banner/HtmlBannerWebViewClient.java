/*
 * Opens each link the banner's WebView tries to load outside the banner, either through a smart
 * redirect or through a plain ACTION_VIEW intent, and then stops the WebView's current load.
 */
package ads.banner;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HtmlBannerWebViewClient extends WebViewClient {
    final HtmlBannerView banner;

    HtmlBannerWebViewClient(HtmlBannerView banner) {
        this.banner = banner;
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (banner.adHtml.getSmartRedirect(0)) {
        	AdUtil.openSmartRedirect(banner.getContext(), url, AdActivity.REDIRECT_TIMEOUT_MILLIS);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            banner.getContext().startActivity(intent);
        }
        // This runs after the handoff in either branch, so the banner halts its load whichever way
        // the link was opened.
        banner.webView.stopLoading();
        return false;    }
}
