package com.melnelix.sdk13.ja.notification;

import java.io.File;

import com.melnelix.sdk13.download.DownloadTask;
import com.melnelix.sdk13.ja.task2.Callback;

 class FileDownloadCallback implements Callback {
		final ImageLoader owner;
		final String fileName;
		final File file;

		FileDownloadCallback(ImageLoader caller, String fileTag, File file) {
			this.owner = caller;
			this.fileName = fileTag;
			this.file = file;
		}

		public void execute() {
			DownloadTask t = new DownloadTask(fileName,
					file,0);
			t.addListener(owner.noopListener);
			t.start();
		}

	}
