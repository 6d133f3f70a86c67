package com.melnelix.sdk13.zx.download;

public interface DownloadTaskListener {
	
	 void onStatusChanged(DownloadTask task, int status);

	 void onProgressChanged(DownloadTask task, long bytes);
}
