package com.melnelix.sdk13.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melnelix.sdk13.core.AdManager;
import com.melnelix.sdk13.download.DownloadTask;
import com.melnelix.sdk13.download.TaskListener;
import com.melnelix.sdk13.ja.image.ImageLoader;
import com.melnelix.sdk13.ja.image.ImageType;
import com.melnelix.sdk13.ja.util.ApkFiles;
import com.melnelix.sdk13.ja.util.DownloadManager;
import com.melnelix.sdk13.model.Account;

/**
 * The preview's download bar: the family Z download row showing an account, whose button starts
 * the download (a complete file is opened) and whose listener follows the task it is added to.
 */
public class DownloadItemView extends com.melnelix.sdk13.zx.ui.DownloadItemView {
	private Account info;
	private TaskListener taskListener = new StateListener();

	public DownloadItemView(Context context) {
		super(context);
	}

	public void setAppInfo(Account account) {
		info = account;
		setTitle(account.name);
		setSubtitle(account.subtitle);
		// The row's first child is its icon.
		ImageLoader.getInstance(getContext()).display((ImageView) getChildAt(0), account.iconUrl, ApkFiles.getIconFile(account), null, ImageType.Type_icon);
	}

	/** Shows the state and progress of the task it is added to; it may be called on any thread. */
	public TaskListener getTaskListener() {
		return taskListener;
	}

	@Override
	public void onClick(View v) {
		DownloadManager.startDownload(getContext(), info);
	}

	/** Waiting and preparing show waiting, done finished, a pause or failure failed. */
	private class StateListener implements TaskListener {
		public void onStateChanged(DownloadTask t, final int state) {
			AdManager.mainHandler.post(new Runnable() {
				public void run() {
					if (state == 0 || state == 1) {
						showWaiting();
					} else if (state == 4) {
						showFinished();
					} else if (state == 3 || state == 5) {
						showFailed();
					}
				}
			});
		}

		public void onProgress(DownloadTask t, long current) {
			final long total = t.getTotalBytes();
			final long done = t.getDownloadedBytes();
			if (total > 0) {
				AdManager.mainHandler.post(new Runnable() {
					public void run() {
						setStatus(done * 100 / total + "%");
					}
				});
			}
		}
	}
}
