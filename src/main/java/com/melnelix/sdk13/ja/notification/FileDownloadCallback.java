/*
 * Downloads one screenshot URL into a given file once the task dispatcher runs it, with a listener
 * that ignores every event.
 */
package com.melnelix.sdk13.ja.notification;

import java.io.File;

import com.melnelix.sdk13.download.DownloadTask;
import com.melnelix.sdk13.ja.task2.Callback;

 class FileDownloadCallback implements Callback {
		final ImageLoader owner;
		final String url;
		final File file;

		FileDownloadCallback(ImageLoader caller, String url, File file) {
			this.owner = caller;
			this.url = url;
			this.file = file;
		}

		public void execute() {
			// The task is built and started here, on the dispatcher's thread, and never added to
			// DownloadManager.
			DownloadTask t = new DownloadTask(url,
					file,0);
			t.addListener(owner.noopListener);
			t.start();
		}

	}
