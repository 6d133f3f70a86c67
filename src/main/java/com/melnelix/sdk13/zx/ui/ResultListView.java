/*
 * Full-screen list of AdItems with a title bar, a close button, a progress spinner, a retry label
 * and a LoadMoreListView stacked in one frame. It starts with only the spinner showing; setItems
 * hides spinner and retry and shows the list, while showRetry swaps the spinner for the retry
 * label. Tapping a row or an adapter button either opens the item's link page or acts on the app
 * according to the status AppUpdateManager reports, and retry requests are forwarded to the
 * callback set from outside.
 */
package com.melnelix.sdk13.zx.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnelix.sdk13.overlay.SdkEntry;
import com.melnelix.sdk13.download2.AppUpdateManager;
import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.download2.DrawableFactory;
import com.melnelix.sdk13.download2.ResourceLoader;
import com.melnelix.sdk13.download2.ResourceStrings;
import com.melnelix.sdk13.download2.StorageFiles;
import com.melnelix.sdk13.zx.model.AdItem;
import com.melnelix.sdk13.zx.network.RequestStarter;

import java.util.ArrayList;
import java.util.List;

public class ResultListView extends LinearLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		IndexListener, RetryCallback {
	private TextView retryButton;
	private ProgressBar progressBar;
	private LoadMoreListView listView;
	private Activity activity;
	private ItemAdapter adapter;
	private RetryCallback callback;
	/**
	 * Grows with each setItems call, so its indexes follow the adapter's positions across batches.
	 */
	private List items = new ArrayList();

	/**
	 * Opens SdkEntry's main activity with the item link as an extra; FLAG_ACTIVITY_NEW_TASK lets
	 * it start as a new task.
	 */
	private void openDetail(AdItem item) {
		Intent intent = new Intent();
		intent.setClass(this.activity, SdkEntry.mainActivityClass);
		intent.putExtra(ResourceStrings.getString(36),
				item.getLink());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.activity.startActivity(intent);
	}

	@Override
	public void onRetry() {
		if (this.callback != null)
			this.callback.onRetry();
	}

	@Override
	public void onIndexChanged(int position) {
		AdItem item = (AdItem) this.items.get(position);
		// Status 0 starts a download and reports it, 4 launches the app by package, 2 opens the
		// saved APK file, and 3 starts the download again; 1 and any other value do nothing.
		switch (AppUpdateManager.getAppStatus(this.activity, item)) {
		case 0:
			AppUpdateManager.startDownload(this.activity, item);
			// The state is set before updateInstalledRecord so the stored record carries the new
			// value.
			item.state = 2;
			AppUpdateManager.updateInstalledRecord(this.activity, item);
			new RequestStarter().reportList(this.activity, 1);
			break;
		case 4:
			AppUtils.launchApp(this.activity, item.packageName);
			break;
		case 2:
			String apkPath = StorageFiles.getApkFile(this.activity, item)
					.toString();
			AppUtils.openFile(this.activity, apkPath, item.packageName);
			break;
		case 3:
			AppUpdateManager.startDownload(this.activity, item);
		case 1:
		}
	}

	public void setCallback(RetryCallback callback) {
		this.callback = callback;
	}

	/**
	 * The first batch creates the adapter and shows the list; later batches are appended to the
	 * same adapter. Visibility 8 is GONE and 0 VISIBLE.
	 */
	public void setItems(AdItem[] items) {
		int i = items.length;
		for (int j = 0; j < i; ++j) {
			AdItem item = items[j];
			this.items.add(item);
		}
		this.progressBar.setVisibility(8);
		this.retryButton.setVisibility(8);
		if (this.adapter == null) {
			this.adapter = new ItemAdapter(this.activity, items,
					this.listView);
			this.adapter.setListener(this);
			this.listView.setAdapter(this.adapter);
			this.listView.setVisibility(0);
		} else {
			this.adapter.addItems(items);
		}
		this.listView.hideFooter();
	}

	public void refreshList() {
		this.listView.hideFooter();
	}

	/**
	 * Shows the retry label in place of the spinner, leaving the list as it was.
	 */
	public void showRetry() {
		this.retryButton.setVisibility(0);
		this.progressBar.setVisibility(8);
	}

	public ResultListView(Activity activity) {
		super(activity);
		this.activity = activity;
		// Orientation 1 is vertical, so the title bar sits above the content frame.
		setOrientation(1);
		setBackgroundColor(-1);
		int barHeight = AppUtils.dip2px(this.activity, 40);

		LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(
				-1, barHeight);

		FrameLayout titleBar = new FrameLayout(activity);

		titleBar.setBackgroundColor(-94452);
		addView(titleBar, titleBarParams);

		FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
				-2, -2);

		titleParams.gravity = Gravity.CENTER;
		TextView titleView = new TextView(activity);

		titleView.setText(ResourceLoader
				.getString(activity, 305));
		titleView.setTextColor(-514);
		titleView.setTextSize(18.0F);
		titleBar.addView(titleView, titleParams);

		FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
				barHeight, barHeight);

		// Gravity 21 is RIGHT plus CENTER_VERTICAL, putting the square close button at the bar's
		// right end.
		closeParams.gravity = 21;
		FrameLayout closeButton = new FrameLayout(activity);

		closeButton.setOnClickListener(this);
		// Tags 1 and 2 are how onClick tells the close button from the retry label.
		closeButton.setTag(Integer.valueOf(1));
		closeButton.setBackgroundDrawable(DrawableFactory
				.createStateDrawable(DrawableFactory.createGrayDrawable(),
						DrawableFactory.createTransparentDrawable()));
		titleBar.addView(closeButton, closeParams);

		FrameLayout.LayoutParams closeIconParams = new FrameLayout.LayoutParams(
				-2, -2);

		closeIconParams.gravity = Gravity.CENTER;
		ImageView closeIcon = new ImageView(activity);

		closeIcon.setImageDrawable(ResourceLoader.getDrawable(activity, 21));
		closeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		closeButton.addView(closeIcon, closeIconParams);

		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				-1, -1);

		FrameLayout contentFrame = new FrameLayout(activity);

		addView(contentFrame, contentParams);
		// The spinner is the only child left visible at start; retry and list start as GONE.
		FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
				-2, -2);

		progressParams.gravity = Gravity.CENTER;
		this.progressBar = new ProgressBar(activity);

		contentFrame.addView(this.progressBar, progressParams);

		FrameLayout.LayoutParams retryParams = new FrameLayout.LayoutParams(
				-2, -2);

		retryParams.gravity = Gravity.CENTER;
		this.retryButton = new TextView(activity);

		this.retryButton.setText(ResourceLoader.getString(activity,309));
		this.retryButton.setTextSize(18.0F);
		this.retryButton.setTag(Integer.valueOf(2));
		this.retryButton.setOnClickListener(this);
		this.retryButton.setVisibility(8);
		contentFrame.addView(this.retryButton, retryParams);

		FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(
				-1, -1);

		this.listView = new LoadMoreListView(activity);

		this.listView.setOnItemClickListener(this);
		this.listView.setOnLoadMoreListener(this);
		this.listView.setVisibility(8);
		contentFrame.addView(this.listView, listParams);
	}

	@Override
	public void onClick(View view) {
		// Close finishes the activity; retry brings back the spinner before asking the callback to
		// load again.
		switch (((Integer) view.getTag()).intValue()) {
		case 1:
			this.activity.finish();
			break;
		case 2:
			this.progressBar.setVisibility(0);
			this.retryButton.setVisibility(8);
			if (this.callback != null)
				this.callback.onRetry();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// Items with status 0 open their link page instead of starting a download; any other
		// status gets the same action as the adapter's button.
		AdItem item = (AdItem) this.items.get(position);
		if (AppUpdateManager.getAppStatus(this.activity, item) == 0)
			openDetail(item);
		else
			onIndexChanged(position);
	}
}
