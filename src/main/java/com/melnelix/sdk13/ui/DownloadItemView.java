package com.melnelix.sdk13.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnelix.sdk13.core.AdManager;
import com.melnelix.sdk13.download.DownloadTask;
import com.melnelix.sdk13.download.TaskListener;
import com.melnelix.sdk13.ja.image.ImageLoader;
import com.melnelix.sdk13.ja.image.ImageType;
import com.melnelix.sdk13.ja.util.ApkFiles;
import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.ja.util.DownloadManager;
import com.melnelix.sdk13.ja.util.ResourceUtil;
import com.melnelix.sdk13.model.Account;

/**
 * The preview's download bar, laid out as the family Z download row: icon, name and second line,
 * the download's progress, and a button that starts the download (a complete file is opened).
 * The progress follows the task that the bar's listener is added to.
 */
public class DownloadItemView extends LinearLayout implements View.OnClickListener {
	private ImageView iconView;
	private TextView titleView;
	private TextView subtitleView;
	private ProgressBar progressBar;
	private Account info;
	private TaskListener taskListener = new ProgressListener();

	public DownloadItemView(Context context) {
		super(context);
		int padding = AppUtils.dip2px(context, 5);
		setPadding(padding, padding, padding, padding);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.WHITE);

		iconView = new ImageView(context);
		iconView.setBackgroundDrawable(ResourceUtil.getDrawable(context, 16));
		LayoutParams iconParams = new LayoutParams(AppUtils.dip2px(context, 48), AppUtils.dip2px(context, 48));
		iconParams.rightMargin = padding;
		addView(iconView, iconParams);

		// Weight 1 gives the text column the width that the icon and the button leave.
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		titleView = addText(texts, 17, 0xff171717);
		subtitleView = addText(texts, 12, 0xff999999);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressBar.setVisibility(GONE);
		texts.addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// The same art as the offer list's download button.
		ImageView actionButton = new ImageView(context);
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed }, ResourceUtil.getDrawable(context, 54));
		bg.addState(new int[] { android.R.attr.state_enabled }, ResourceUtil.getDrawable(context, 55));
		actionButton.setBackgroundDrawable(bg);
		actionButton.setOnClickListener(this);
		LayoutParams buttonParams = new LayoutParams(AppUtils.dip2px(context, 52), AppUtils.dip2px(context, 26));
		buttonParams.leftMargin = AppUtils.dip2px(context, 8);
		addView(actionButton, buttonParams);
	}

	private TextView addText(LinearLayout parent, float size, int color) {
		TextView view = new TextView(getContext());
		view.setSingleLine();
		view.setEllipsize(TextUtils.TruncateAt.END);
		view.setTextSize(size);
		view.setTextColor(color);
		parent.addView(view);
		return view;
	}

	public void setAppInfo(Account account) {
		info = account;
		titleView.setText(account.nickname);
		subtitleView.setText(account.country);
		ImageLoader.getInstance(getContext()).display(iconView, account.phone, ApkFiles.getTempFile(account), null, ImageType.Type_icon);
	}

	/** Shows the progress of the task it is added to; it may be called on any thread. */
	public TaskListener getTaskListener() {
		return taskListener;
	}

	@Override
	public void onClick(View v) {
		DownloadManager.startDownload(getContext(), info);
	}

	/** Waiting and preparing show a running bar, running shows the percent, done a full bar, a pause or failure none. */
	private void showState(int state, int percent) {
		progressBar.setVisibility(state == 3 || state == 5 ? GONE : VISIBLE);
		progressBar.setIndeterminate(state == 0 || state == 1);
		progressBar.setProgress(state == 4 ? 100 : percent);
	}

	private class ProgressListener implements TaskListener {
		public void onStateChanged(DownloadTask t, final int state) {
			AdManager.mainHandler.post(new Runnable() {
				public void run() {
					showState(state, 0);
				}
			});
		}

		public void onProgress(DownloadTask t, long current) {
			final long total = t.getTotalBytes();
			final long done = t.getDownloadedBytes();
			if (total > 0) {
				AdManager.mainHandler.post(new Runnable() {
					public void run() {
						showState(2, (int) (done * 100 / total));
					}
				});
			}
		}
	}
}
