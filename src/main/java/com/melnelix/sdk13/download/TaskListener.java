/*
 * Callbacks a DownloadTask makes to report a change of state and download progress.
 */
package com.melnelix.sdk13.download;

public interface TaskListener {

	void onStateChanged(DownloadTask t, int state);

	void onProgress(DownloadTask t, long current);
}
