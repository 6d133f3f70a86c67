package ads.banner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * How AdOverlayActivity shows one ad: the HTML ad in a WebView, or the list ad's items
 * (PromoManager) as rows, with the ad-information badge. A click opens the store through a smart
 * redirect and closes the ad; so do the back key, the page's script and the ACTION_CLOSE
 * broadcast (CloseReceiver). Its subclasses are the modes.
 */
public class AdActivity implements AdapterView.OnItemClickListener {
	/** Broadcast that closes the showing ad. */
	static final String ACTION_CLOSE = "ads.banner.CloseAdActivity";
	/** How long a click's redirects may take before the last URL opens (AdUtil.openSmartRedirect). */
	static final int REDIRECT_TIMEOUT_MILLIS = 5000;

	protected AdBanner banner;
	private Activity activity;
	private AdSettings adInfoOverride;
	private InAppAdType placement;
	private final Handler handler = new Handler();
	private final BroadcastReceiver closeReceiver = new CloseReceiver(this);

	/** Builds the ad's screen from the activity's intent (extras adInfoOverride, placement, html). */
	void create(Activity activity) {
		this.activity = activity;
		Intent intent = activity.getIntent();
		AdSettings settings = intent.getParcelableExtra("adInfoOverride");
		adInfoOverride = settings != null ? settings : AdSettings.create();
		placement = InAppAdType.getByIndex(intent.getIntExtra("placement", InAppAdType.INAPP_OVERLAY.getIndex()));
		disableTransitionAnimation();

		RelativeLayout layout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams full = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		String html = intent.getStringExtra("html");
		if (html != null) {
			WebView webView = new WebView(activity);
			configureWebView(webView);
			AdUtil.loadHtml(webView, html);
			layout.addView(webView, full);
		} else {
			ListView list = new ListView(activity);
			list.setAdapter(new ListOverlayView.ItemListAdapter(activity, PromoManager.INSTANCE.getItems()));
			list.setOnItemClickListener(this);
			layout.addView(list, full);
		}
		showInLayout(layout);
		activity.setContentView(layout);
		activity.registerReceiver(closeReceiver, new IntentFilter(ACTION_CLOSE));
	}

	void destroy() {
		activity.unregisterReceiver(closeReceiver);
	}

	public Activity getActivity() {
		return activity;
	}

	/** The page may run script and close itself (JsBridge); it doesn't scroll; a click opens the store. */
	public void configureWebView(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsBridge(activity, new RunOnUiTask(this), new RunOnUiTask(this)), OverlayView.JS_INTERFACE);
		webView.setOnTouchListener(new MoveTouchListener(this));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				openClick(url);
				return true;
			}
		});
	}

	/** Puts the ad-information badge of the ad's placement in the layout. */
	protected void showInLayout(RelativeLayout layout) {
		banner = new AdBanner(activity, AdSize.LARGE, placement, getAdPreferences());
		banner.attachTo(layout);
	}

	/** The platform's screen transitions stay; the splash mode turns them off. */
	public void disableTransitionAnimation() {
	}

	/** Ends the ad; runs on the UI thread. */
	protected void close() {
		handler.post(new FinishRunnable(this));
	}

	boolean isSplash() {
		return placement == InAppAdType.INAPP_SPLASH;
	}

	/** The ad-information settings that the ad was shown with. */
	AdSettings getAdPreferences() {
		return adInfoOverride;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openClick(((ListAdItem) parent.getItemAtPosition(position)).getUrl());
	}

	private void openClick(String url) {
		AdUtil.openSmartRedirect(activity, url, REDIRECT_TIMEOUT_MILLIS);
		close();
	}
}
