package ads.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import java.io.File;

/**
 * Runs a flow: a script page from the server that says what to show. Its page is downloaded into
 * the app's files and loaded in a hidden WebView with the action asked of it; with no network, the
 * download waits until a connection comes back.
 */
public abstract class FlowHandler {
	static final String FLOW_FILE = "flow";

	final Context context;
	final String flowUrl;
	final String directory;
	final FlowAction action;
	/** The hidden WebView that runs the flow page; subclasses add its bridge. */
	final WebView flowWebView;
	BroadcastReceiver connectivityReceiver;
	/** The flow's id and name, as the page gives them. */
	String flow;
	String flowName;

	FlowHandler(Context context, String flowUrl, String folder, FlowAction action) {
		this.context = context.getApplicationContext();
		this.flowUrl = flowUrl;
		this.directory = new File(this.context.getFilesDir(), folder).getPath();
		this.action = action;
		flowWebView = new WebView(this.context);
		OfferUtils.setUpWebView(flowWebView, null);
	}

	/** Downloads the flow page and runs it, or waits for a connection to do so. */
	void downloadFlow() {
		if (NetworkCheck.isConnected(context)) {
			log("downloadFlow", flowUrl);
			OfferUtils.execute(new ResourceDownloadTask(flowUrl, new FlowFileHandler(flowWebView, directory, FLOW_FILE, action.getActionId(), null)));
		} else {
			log("downloadFlow", "no connection, waiting for one");
			connectivityReceiver = new ConnectivityReceiver(this);
			context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	void log(String where) {
		OffersLog.log(getClass().getSimpleName() + " | " + where, 55);
	}

	void log(String where, String message) {
		log(where + " | " + message);
	}
}
