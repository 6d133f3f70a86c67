/*
 * A TaskListener that ignores every event, for screenshot downloads whose outcome needs no action.
 */
package com.melnelix.sdk13.ja.notification;

import com.melnelix.sdk13.download.DownloadTask;
import com.melnelix.sdk13.download.TaskListener;

 class NoopTaskListener implements TaskListener {


		final ImageLoader owner;

		NoopTaskListener(ImageLoader owner) {
			this.owner = owner;
		}

		public void onStateChanged(DownloadTask t, int state) {
		}

		public void onProgress(DownloadTask t, long l) {
		}

	}
