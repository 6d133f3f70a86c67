/*
 * A full-screen window added straight to the WindowManager, showing ad HTML in a WebView with a
 * banner container and a hidden loading view. show builds the content, adds the window, registers
 * trim-memory callbacks and a dismiss receiver, then hits tracking URLs. hide broadcasts the
 * dismiss and undoes that setup. html, placement, ad settings and tracking URLs are read during
 * show, so their setters must run before it.
 */
package ads.banner;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class OverlayView extends FrameLayout
{
	/** Broadcast that closes the overlay windows. */
	static final String DISMISS_OVERLAY = "com.startapp.android.publish.DISMISS_OVERLAY";
	/** Broadcast that the overlay sends when it goes, which closes the ad activity too. */
	static final String DISMISS_ACTIVITY = "com.startapp.android.publish.DISMISS_ACTIVITY";
	/** The name under which the ad pages' script finds JsBridge. */
	static final String JS_INTERFACE = "startappwall";

	/**
	 * One receiver for all instances. Each constructor points it at the newest overlay, so
	 * broadcasts reach only the most recently built one.
	 */
	private static DismissReceiver dismissReceiver;
	/**
	 * Shared across instances: set true by sendDismissBroadcast and reset to false in show.
	 */
	public static boolean dismissed;
	private String[] trackingUrls = null;
	private long startShowTime;
	private String html;
	/**
	 * One flag per ad index, looked up with the index parsed from a clicked URL. The default
	 * covers only index 0, so higher indexes need a longer array from setSmartRedirect.
	 */
	boolean[] smartRedirect;
	View loadingView = null;
	Handler handler;
	private OnTrimMemoryListener trimMemoryListener;
	protected int lastState;
	protected WindowManager windowManager;
	private AdSettings adInfo;
	private InAppAdType placement;

	static
	{
		dismissed = false;

		dismissReceiver = new DismissReceiver();
	}

	public OverlayView(Context context)
	{
		super(context);
		this.lastState = -1;
		this.startShowTime = System.currentTimeMillis();
		this.handler = new Handler();
		this.html = "";
		this.smartRedirect = new boolean[] { true };
		this.adInfo = AdSettings.create();
		this.placement = InAppAdType.INAPP_FULL_SCREEN;
		dismissReceiver.setOverlay(this);

		setBackgroundColor(Color.TRANSPARENT);

		this.windowManager = ((WindowManager) getContext()
				.getSystemService("window"));
	}

	/**
	 * Rebuilds the content on every show. It clears old children, then stacks the WebView layout
	 * under a loading view that starts GONE.
	 */
	private void initWebView()
	{
		this.startShowTime = System.currentTimeMillis();

		removeAllViews();
		RelativeLayout bannerLayout = new RelativeLayout(
				getContext());
		WebView webView = new WebView(getContext());
		webView.setWebChromeClient(new WebChromeClient());

		webView.setWebViewClient(new OverlayWebViewClient(this));
		webView.addJavascriptInterface(new JsBridge(getContext(),
				new PostHideRunnable(this), new PostDelayRunnable(this)),
				"startappwall");

		webView.setBackgroundColor(16777215);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		AdUtil.loadHtml(webView, this.html);

		webView.setOnKeyListener(new OverlayKeyListener(this));
		RelativeLayout.LayoutParams webViewParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.setLayoutParams(webViewParam);

		bannerLayout.addView(webView);

		AdBanner banner = new AdBanner(getContext(), AdSize.LARGE,
				this.placement, this.adInfo);

		banner.setDisplayMode(DisplayMode.LAYOUT);
		banner.setContainer(bannerLayout);

		addView(bannerLayout);

		this.loadingView = ViewUtils.createLoadingView(getContext());
		addView(this.loadingView);
		this.loadingView.setVisibility(View.GONE);
	}

	/**
	 * Tells the ad activity to close and marks the overlay dismissed. It doesn't remove the
	 * window; hide does that.
	 */
	final void sendDismissBroadcast()
	{
		getContext().sendBroadcast(
				new Intent("com.startapp.android.publish.DISMISS_ACTIVITY"));
		dismissed = true;
	}

	// Time left until the overlay has been shown for at least 5 seconds
	final long getRemainingDelay()
	{
		long delay = 0L;
		long nowMills = System.currentTimeMillis();
		long timeDiff = nowMills - this.startShowTime;

		Logger.log(Log.VERBOSE,
				"MyWebViewClient::shouldOverrideUrlLoading - timeDiff=["
						+ timeDiff + "]");
		// Example: shown 1200 ms ago gives 3800; after 5000 ms the delay is 0 and the loading view
		// is left alone. loadingView is null until initWebView runs.
		if (timeDiff < 5000L) {
			delay = 5000L - timeDiff;

			if (this.loadingView.getVisibility() != View.VISIBLE) {
				this.loadingView.setVisibility(View.VISIBLE);
			}

		}
		return delay;
	}

	public void hide()
	{
		// The broadcast goes out before removal, so it is sent even if removeView throws. A
		// removeView failure skips unregisterReceiver, since both share one try.
		sendDismissBroadcast();
		Logger.log(Log.VERBOSE,
				"MyWebViewClient::hide - curreent time [" + System.currentTimeMillis()
						+ "]");
		try {
			this.windowManager.removeView(this);
			getContext().unregisterReceiver(dismissReceiver);

		} catch (RuntimeException e) {
		}
		DeviceUtils.unregisterTrimMemoryCallbacks(getContext());
	}

	public void hideDelayed(int time)
	{
		Logger.log(Log.VERBOSE,
				"MyWebViewClient::delay hide - curreent time [" + time + "]");
		postDelayed(new OverlayHideRunnable(this), time);
	}

	public void show()
	{
		dismissed = false;
		initWebView();
		WindowManager.LayoutParams wmParams = getWmParams();
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnKeyListener(new OverlayBackKeyListener(this));

		this.windowManager.addView(this, wmParams);

		this.trimMemoryListener = new OverlayTrimMemoryListener(this);
		DeviceUtils.registerTrimMemoryCallbacks(getContext(),
				this.trimMemoryListener);

		getContext().registerReceiver(
				dismissReceiver,
				new IntentFilter(
						"com.startapp.android.publish.DISMISS_OVERLAY"));
		getContext().registerReceiver(
				dismissReceiver,
				new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));

		// Each tracking URL is hit once per show call.
		if (this.trackingUrls != null) {
			for (int i = 0; i < this.trackingUrls.length; i++) {
				AdUtil.trackUrl(getContext(), this.trackingUrls[i]);
			}
		}

		// Reset after setup, so getRemainingDelay counts from the point where the window is up.
		this.startShowTime = System.currentTimeMillis();
		Logger.log(Log.VERBOSE,
				"OverlayHtml::show - startShowTime=[" + this.startShowTime
						+ "]");
	}

	@Override
	public boolean dispatchKeyShortcutEvent(KeyEvent event)
	{
		return super.dispatchKeyShortcutEvent(event);
	}

	/**
	 * FLAG_NOT_TOUCH_MODAL lets touches outside the window reach windows behind it. The window
	 * isn't marked not-focusable, so it receives keys for the back-key listener.
	 */
	public WindowManager.LayoutParams getWmParams()
	{
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
		wmParams.height = LayoutParams.MATCH_PARENT;
		wmParams.width = LayoutParams.MATCH_PARENT;

		wmParams.alpha = 1.0F;
		wmParams.format = PixelFormat.RGBA_8888;

		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

		return wmParams;
	}

	public void setAdInfoOverride(AdSettings adInfo) {
		this.adInfo = adInfo;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public void setPlacement(InAppAdType placement) {
		this.placement = placement;
	}

	public void setSmartRedirect(boolean[] smartRedirect) {
		this.smartRedirect = smartRedirect;
	}

	public void setTrackingUrl(String[] url) {
		this.trackingUrls = url;
	}

}
