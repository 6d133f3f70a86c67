/*
 * Saves a flow file and, when the save succeeds, posts a FlowLoadTask to the UI handler so the web
 * view opens it locally; a failed download returns false and logs that a fallback will be used.
 */
package ads.banner;

import android.text.TextUtils;
import android.webkit.WebView;

import java.io.File;

import org.apache.http.HttpResponse;

public final class FlowFileHandler extends ResponseFileHandler {
    
    FlowFileHandler(WebView webView, String directory, String fileName, String action,
	    ReportLogger listener) {
	super(directory, fileName, listener);
	this.webView = webView;
	this.action = action;
    }
    
    WebView webView;
    String action;
    
    @Override
    public final boolean handleResponse(HttpResponse response) {
	boolean result = false;
	File file = super.downloadFile(response);
	
	if (file == null) {
	    OffersLog.log("FlowFileHandler | processFile | failed to get flow file from web. will use fallback", 55);
	} else {
	    AdManager.getUiHandler().post(new FlowLoadTask(this));
	    if (listener != null) {
		listener.logFlag(name, file != null);
	    }
	    result = true;
	}
	
	return result;
    }
    
    public static String buildFlowUrl(String directory, String fileName, String action) {
	String url = "file://" + directory + "/" + fileName;
	if (!TextUtils.isEmpty(action)) {
	    url += "?action=" + action;
	}
	return url;
    }
}
