package com.melnelix.sdk13.ui;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

/** The preview's web tab: a frame holding the WebView that shows the offer's detail page. */
public class WebContainerView extends FrameLayout {

	private WebView webView;

	public WebContainerView(Context context) {
		super(context);
		webView = new WebView(context);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}
}
