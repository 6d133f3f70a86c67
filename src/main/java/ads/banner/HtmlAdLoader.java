package ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/**
 * Renders a loaded HTML ad in an off-screen WebView and reports the outcome: loaded
 * (AdWebViewClient), failed, or, when the page has not finished in time, loaded anyway.
 */
class HtmlAdLoader {
	private static final long PAGE_TIMEOUT = 5000;

	final Handler handler = new Handler(Looper.getMainLooper());
	final BaseAd ad;
	final AdLoadListener listener;
	private final Context context;

	HtmlAdLoader(Context context, BaseAd ad, AdLoadListener listener) {
		this.context = context;
		this.ad = ad;
		this.listener = listener;
	}

	void load(String html) {
		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AdWebViewClient(this));
		handler.postDelayed(new ReceiveHtmlAdRunnable(this, webView), PAGE_TIMEOUT);
		webView.loadDataWithBaseURL(AdUrls.baseValue, html, "text/html", "utf-8", null);
	}
}
