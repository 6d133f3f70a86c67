/*
 * Shows ad items in a non-cancelable, untitled dialog holding a title, an ItemChooser in mode 1
 * and three buttons. They sit side by side in landscape and stacked in portrait. Orientation is
 * decided once in the constructor, after setupViews has created every child view, and both layout
 * methods rely on that order. An item click opens an installed package, opens the item's link
 * through the SDK's main activity, starts a download, or just refreshes the carousel. A button
 * click dismisses first, then finishes the host activity, does nothing more, or launches the SDK's
 * main activity.
 */
package com.melnelix.sdk13.zx.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.melnelix.sdk13.overlay.SdkEntry;
import com.melnelix.sdk13.zx.model.AdItem;
import com.melnelix.sdk13.zx.model.IntArrayDecoder;
import com.melnelix.sdk13.download2.AppUpdateManager;
import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.download2.DebugLog;
import com.melnelix.sdk13.download2.DrawableFactory;
import com.melnelix.sdk13.download2.ResourceLoader;
import com.melnelix.sdk13.download2.ResourceStrings;
import com.melnelix.sdk13.zx.network.RequestStarter;

public class ItemDialog implements DialogInterface.OnKeyListener, View.OnClickListener,
		AdapterView.OnItemClickListener {

	private AdItem[] items;
	private Dialog dialog;
	private Context context;
	private ItemChooser itemList;
	private LinearLayout rootLayout;
	private LinearLayout buttonRow;
	private Button middleButton;
	private Button cancelButton;
	private Button okButton;

	public ItemDialog(Activity context, AdItem[] items) {
		this.context = context;
		this.items = items;
		// With no items the dialog is never created, which turns show and dismiss into no-ops.
		if (this.items == null || this.items.length <= 0) {
			return;
		}

		dialog = new Dialog(this.context);
		dialog.setCancelable(false);

		Window window = dialog.getWindow();
		// Transparent window background, so only the root layout's black background shows.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.requestFeature(Window.FEATURE_NO_TITLE);

		rootLayout = new HolderLayout(this, this.context);

		setupViews();

		if (isLandscape()) {
			layoutHorizontal();
		} else {
			layoutVertical();
		}

		dialog.setOnKeyListener(this);
	}

	private void launchItem(AdItem item) {
		Intent i = new Intent();
		// The extra key comes from ResourceStrings id 36, and the NEW_TASK flag starts the
		// activity in a new task.
		i.setClass(context, SdkEntry.mainActivityClass);
		i.putExtra(ResourceStrings.getString(36), item.getLink());
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	private void setupViews() {
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setOnClickListener(new EmptyClickListener(this));
		GradientDrawable backDrawable = new GradientDrawable();
		backDrawable.setColor(0xFF000000);
		rootLayout.setBackgroundDrawable(backDrawable);

		int p = AppUtils.dip2px(context, 5);
		rootLayout.setPadding(p, p, p, p);

		itemList = new ItemChooser(context, items, 1);
		itemList.setIndicatorColor(0xFF000000);
		itemList.setItemClickListener(this);

		computeWidth();

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rootLayout.addView(itemList, params);

		buttonRow = new LinearLayout(context);
		buttonRow.setOrientation(LinearLayout.VERTICAL);
		buttonRow.setGravity(Gravity.CENTER_VERTICAL);
		int topPadding = AppUtils.dip2px(context, 5);
		buttonRow.setPadding(0, topPadding, 0, 0);

		cancelButton = createButton();
		cancelButton.setText(ResourceLoader.getString(context, 352));
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		buttonRow.addView(cancelButton, params1);
		// onClick switches on ids 101 to 103 to tell the buttons apart.
		cancelButton.setId(101);

		middleButton = createButton();
		middleButton.setText(ResourceLoader.getString(context, 353));
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		buttonRow.addView(middleButton, params2);
		middleButton.setId(102);

		okButton = createButton();
		okButton.setText(ResourceLoader.getString(context, 354));
		LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		buttonRow.addView(okButton, params3);
		okButton.setId(103);

		middleButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		// Set after addView, but on the same params objects the buttons still hold, so the weights
		// apply at layout. In the portrait row they share leftover width equally.
		params2.weight = 1;
		params1.weight = 1;
		params3.weight = 1;

		// Measured without constraint so that layoutHorizontal can read the middle button's
		// natural width.
		middleButton.measure(android.view.View.MeasureSpec.UNSPECIFIED,
				android.view.View.MeasureSpec.UNSPECIFIED);
	}

	private Button createButton() {
		Button btn = new Button(context);
		ColorStateList colorList = new ColorStateList(new int[][] {
				new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_enabled } }, new int[] {
				0xFF000000, 0xFFFFFFFF });

		btn.setTextColor(colorList);
		btn.setTextSize(20);

		btn.setBackgroundDrawable(DrawableFactory.createStateDrawable(
				DrawableFactory.createGrayDrawable(),
				DrawableFactory.createTransparentDrawable()));
		return btn;
	}

	private void layoutHorizontal() {
		// 横向排列
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setOrientation(LinearLayout.VERTICAL);

		TitleView v = new TitleView(this, context);
		v.setTextColor(0xFFFFFFFF);
		v.setTitle(ResourceLoader.getString(context, 351));
		v.setTextSize(20);
		int p = AppUtils.dip2px(context, 3);
		v.setPadding(p, p, p, p);
		rootLayout.addView(v, 0);

		int inanimateHeight = AppUtils.dip2px(context, 20);
		// Button column width is that natural width plus 20 dp converted by dip2px. For example,
		// 200 px plus a converted 40 px gives 240 px, applied to all three buttons.
		int h = middleButton.getMeasuredWidth() + inanimateHeight;
		middleButton.getLayoutParams().width = h;
		cancelButton.getLayoutParams().width = h;
		okButton.getLayoutParams().width = h;

		// 放置按钮
		rootLayout.addView(buttonRow, h, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	private void layoutVertical() {
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);

		TextView v = new TextView(context);
		v.setTextColor(0xFFFFFFFF);
		v.setText(ResourceLoader.getString(context, 351));
		v.setTextSize(20);
		int p = AppUtils.dip2px(context, 3);
		v.setPadding(p, p, p, p);

		// Title and button row both get the computed width, so they line up across the dialog.
		rootLayout.addView(v, 0, new LinearLayout.LayoutParams(
				computeWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

		rootLayout.addView(buttonRow, computeWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Returns 80% of the shorter screen side, truncated, so 1080 by 1920 gives 864. The value is
	 * also logged.
	 */
	private int computeWidth() {
		int min = Math.min(AppUpdateManager.getScreenHeight(context),
				AppUtils.getScreenWidth(context));
		float width = min * 0.8f;
		DebugLog.log(IntArrayDecoder.decode(new int[] { 19, 9, 26, 5 }) + width);
		return (int) width;
	}

	private boolean isLandscape() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// A square screen compares as not wider, so it gets the portrait layout.
		return metrics.widthPixels > metrics.heightPixels;
	}

	private void runLauncher() {
		SdkEntry.launchMainActivity();
	}

	public void show() {
		if (dialog != null) {
			computeWidth();
			dialog.show();
			dialog.setContentView(rootLayout);
		}
	}

	public void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				// cancel() runs only while the dialog is showing, so repeated dismiss calls do
				// nothing.
				dialog.cancel();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every button closes the dialog before its own action runs.
		dismiss();// 取消立即 消失
		switch (v.getId()) {
		case 101:
			if (context instanceof Activity) {
				((Activity) context).finish();// 关闭当前Activity
			}
			break;
		// The middle button only dismisses.
		case 102:
			break;
		case 103:
			runLauncher();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// 点击时传递该应用参数
		AdItem item = items[position];
		if (AppUtils.isPackageExisting(context, item.packageName)) {
			AppUtils.launchApp(context, item.packageName);
		} else {
			boolean dismiss = true;
			if (item.actionType == 0) {
				launchItem(item);
			} else if (item.actionType == 1) {

				// The item's state is set to 2 and recorded before the list report and the
				// download start.
				item.state = 2;

				AppUpdateManager.updateInstalledRecord(context, item);

				new RequestStarter().reportList(context, 1);
				AppUpdateManager.startDownload(context, item);
			} else if (item.actionType == 2) {
				// Type 2 refreshes the carousel and keeps the dialog showing. Any other unmatched
				// type just dismisses.
				itemList.clearSelection();
				dismiss = false;
			}
			if (dismiss) {
				dismiss();
			}
		}

	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

		}
		// Returning false leaves key events unconsumed. Because the dialog is not cancelable, Back
		// does not close it.
		return false;
	}
}
