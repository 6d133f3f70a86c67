package com.melnelix.sdk13.zx.network;

import android.content.Context;
import android.net.Uri;

import com.melnelix.sdk13.download2.AppUpdateManager;
import com.melnelix.sdk13.ja.net.DefaultHttpTask;
import com.melnelix.sdk13.ja.net.HttpRequest;
import com.melnelix.sdk13.ja.net.TaskDispatcher;
import com.melnelix.sdk13.overlay.SdkEntry;
import com.melnelix.sdk13.zx.model.AdItem;

/**
 * Reports a record list's items and their states to the report server, off the calling thread.
 */
public class RequestStarter {
	/** The report endpoint: a plain .example host, as the code names no address of its own. */
	static final String REPORT_URL = "http://report.zx.example/zx/report";
	private static TaskDispatcher dispatcher = new TaskDispatcher();

	/**
	 * Sends list 1 or 2 as GET list=&lt;1|2&gt;&amp;sdk=&lt;host id&gt;&amp;items=&lt;id:package:state,...&gt;.
	 */
	public void reportList(Context context, int listType) {
		AdItem[] items = listType == 1 ? AppUpdateManager.loadInstalledArray(context) : AppUpdateManager.loadDownloadedArray(context);
		if (items == null) {
			return;
		}
		StringBuilder list = new StringBuilder();
		for (AdItem item : items) {
			if (list.length() > 0) {
				list.append(',');
			}
			list.append(item.id).append(':').append(item.packageName).append(':').append(item.state);
		}
		String url = REPORT_URL + "?list=" + listType + "&sdk=" + Uri.encode(SdkEntry.getId()) + "&items=" + Uri.encode(list.toString());
		dispatcher.submit(new DefaultHttpTask(context, new HttpRequest(url)));
	}
}
