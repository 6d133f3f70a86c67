/*
 * AdActivity variant that, in splash mode, shows a large splash AdBanner in the layout and lets
 * that banner veto closing. Outside splash mode, it defers to AdActivity for layout and closing.
 * Its web view is always transparent, and it always turns off the pending transition.
 */
package ads.banner;

import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class SplashAdActivity extends AdActivity{
	static final String CLOSE_REPLY = "com.startapp.android.CloseAdActivityReply";


	@Override
	public void configureWebView(WebView webView){
		super.configureWebView(webView);
		webView.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void showInLayout(RelativeLayout layout) {
		// The banner is created only in splash mode, and close() uses it only in that same mode.
		if(isSplash()){
			banner = new AdBanner(getActivity(), AdSize.LARGE, InAppAdType.INAPP_SPLASH, getAdPreferences());
			banner.attachTo(layout);
		}else{
			super.showInLayout(layout);
		}
	}

	@Override
	public void disableTransitionAnimation(){
		super.disableTransitionAnimation();
		getActivity().overridePendingTransition(0, 0);
	}

	@Override
	protected void close() {
		if(isSplash()){
			// the close goes on only when the banner does not intercept it
			if(!banner.interceptClose()){
				// Broadcasts the same action as CLOSE_REPLY before the superclass closes the ad.
				getActivity().sendBroadcast(new Intent("com.startapp.android.CloseAdActivityReply"));
				super.close();
			}
		}else
			super.close();
		
	}

}
