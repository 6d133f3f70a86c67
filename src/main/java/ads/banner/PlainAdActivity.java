/*
 * AdActivity variant whose configureWebView does nothing and does not call the superclass setup.
 */
package ads.banner;

import android.webkit.WebView;

public class PlainAdActivity extends AdActivity{

	@Override
	public void configureWebView(WebView webView){
	}
}
