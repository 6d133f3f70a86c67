package ads.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Shows the EULA (body and footer, each in its own WebView) and reports the user's answer: to the
 * EULA server, and as the EulaAccepted or EulaDeclined broadcast that EulaBroadcaster listens for.
 * The page answers through the JavaScript interface "eula": press(bodyBookmark, footerBookmark,
 * accepted). Started by EulaBroadcaster.
 */
public class EulaActivity extends Activity {

	Handler handler;
	/** Whether an EULA that arrives still goes on screen; false once the timeout showed the offline one. */
	boolean handleUI = true;
	String chain;
	String step;
	int counter;
	BroadcastReceiver receiver;
	EulaLoadTask bgTask;
	boolean receiverWasRegister;
	/** The back key closes the screen only when a page failed to load. */
	boolean activateBack;
	int loadedWebView;
	View progressView;
	View webviewsLinearLayout;
	private WebView bodyView;
	private WebView footerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		EulaJsBridge bridge = new EulaJsBridge(this);
		bodyView = createWebView(bridge);
		footerView = createWebView(bridge);
		webviewsLinearLayout = AdViewFactory.createWebPageView(this, getApplicationInfo().loadLabel(getPackageManager()).toString(), bodyView, footerView);
		webviewsLinearLayout.setVisibility(View.GONE);
		progressView = AdViewFactory.createLoadingView(this);
		FrameLayout root = new FrameLayout(this);
		root.addView(webviewsLinearLayout);
		root.addView(progressView);
		setContentView(root);
		bgTask = new EulaLoadTask(this);
		bgTask.execute(new Void[0]);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private WebView createWebView(EulaJsBridge bridge) {
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.setWebViewClient(new EulaWebViewClient(this));
		webView.addJavascriptInterface(bridge, "eula");
		return webView;
	}

	/** Reads the stored EULA's chain and step; true when they and its files are there to show. */
	boolean loadEulaParameters() {
		SharedPreferences settings = getSharedPreferences(SdkUtils.PREFS_NAME, Context.MODE_PRIVATE);
		chain = settings.getString("NewEulaChain", null);
		step = settings.getString("NewStep", null);
		return chain != null && getFileStreamPath("new_eula_body.html").exists()
				&& getFileStreamPath("new_eula_footer.html").exists();
	}

	/** Loads the two files (in the app's files folder) into the body and footer WebViews. */
	void loadWebViews(String bodyFile, String footerFile) {
		loadedWebView = 0;
		bodyView.loadUrl("file://" + getFileStreamPath(bodyFile).getPath());
		footerView.loadUrl("file://" + getFileStreamPath(footerFile).getPath());
	}

	/** Looks for the EULA that ships with the app, and shows it (or closes) when asked to. */
	void showOfflineFiles(boolean show) {
		new OfflineFilesTask(this, show).execute(new Void[0]);
	}

	/** The page's answer: reported to the server and broadcast to the app; the screen closes. */
	void processEula(String body, String footer, boolean accepted) {
		new EulaTask(this).execute(new EulaAcceptance[] {new EulaAcceptance(chain, step, body, footer, accepted)});
		sendBroadcast(new Intent(accepted ? EulaResultReceiver.ACCEPTED : EulaResultReceiver.DECLINED).setPackage(getPackageName()));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !activateBack) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		if (bgTask != null) {
			bgTask.cancel(true);
		}
		if (receiverWasRegister) {
			unregisterReceiver(receiver);
			receiverWasRegister = false;
		}
		super.onDestroy();
	}
}
