/*
 * Builds one download-list row in code: an icon, a text column with title, subtitle, size and
 * status, a thin divider, and an action button. Callers fill the row through the setters and
 * switch the button between looks with resetState, showWaiting, showFinished and showFailed, each
 * of which pairs a label string with a background drawable fetched from ResourceLoader by number.
 * Only clicks on the action button, not on the row itself, reach the listener given to
 * setActionListener.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.download2.ResourceLoader;

public class DownloadItemView extends LinearLayout implements
		View.OnClickListener {
	private ImageView iconView;
	private TextView titleView;
	private TextView subtitleView;
	private TextView sizeView;
	private TextView statusView;
	private FrameLayout actionButton;
	private TextView actionLabel;
	private Context context;
	private View.OnClickListener actionListener;

	/**
	 * Sizes above 1024 are divided by 1024 and cut to two decimals with an M suffix, others
	 * rounded up with a K suffix: 1536 gives 1.5M, 2000 gives 1.95M, 300.2 gives 301K and exactly
	 * 1024 gives 1024K.
	 */
	private String formatSize(float size) {
		if (size > 1024.0F)
			return (int) (100.0F * (size / 1024.0F)) / 100.0F + "M";
		return (int) Math.ceil(size) + "K";
	}

	/**
	 * Restores the label and background the constructor gives the button, the same background
	 * showFailed uses.
	 */
	public void resetState() {
		this.actionLabel.setText(ResourceLoader.getString(this.context, 304));
		this.actionButton.setBackgroundDrawable(ResourceLoader.getDrawable(
				this.context, 18));
	}

	public void setSize(int size) {
		this.sizeView.setText(formatSize(size));
	}

	public void setIcon(Drawable icon) {
		this.iconView.setImageDrawable(icon);
	}

	public void setActionListener(View.OnClickListener listener) {
		this.actionListener = listener;
	}

	public DownloadItemView(Context context) {
		super(context);
		this.context = context;
		int padding = AppUtils.dip2px(context, 5);
		setPadding(padding, padding, padding, padding);
		// Children line up on the row's vertical middle.
		setGravity(Gravity.CENTER_VERTICAL);

		// A StateListDrawable uses the first state that matches, so the pressed color is added
		// before the enabled one to win while the row is pressed.
		StateListDrawable background = new StateListDrawable();
		background.addState(
				new int[] { android.R.attr.state_pressed }, new ColorDrawable(
						-5511459));

		background.addState(
				new int[] { android.R.attr.state_enabled }, new ColorDrawable(
						-1));

		setBackgroundDrawable(background);

		// -2 is WRAP_CONTENT and -1 MATCH_PARENT in these layout params.
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				-2, -2);
		int iconMargin = AppUtils.dip2px(context, 5);

		iconParams.rightMargin = iconMargin;

		iconParams.leftMargin = iconMargin;
		iconParams.bottomMargin = iconMargin;
		iconParams.topMargin = iconMargin;
		this.iconView = new ImageView(context);
		this.iconView.setImageDrawable(ResourceLoader.getDrawable(context,
				15));
		addView(this.iconView, iconParams);

		// Weight 1 lets the text column take the width left over after the icon, divider and
		// button.
		LinearLayout.LayoutParams textColumnParams = new LinearLayout.LayoutParams(
				-1, -2);
		int textMargin = AppUtils.dip2px(context, 15);

		textColumnParams.rightMargin = textMargin;

		textColumnParams.weight = 1.0F;
		LinearLayout textColumn = new LinearLayout(context);

		textColumn.setOrientation(LinearLayout.VERTICAL);
		addView(textColumn, textColumnParams);

		LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(
				-1, -2);

		titleRowParams.weight = 1.0F;
		LinearLayout titleRow = new LinearLayout(context);

		titleRow.setGravity(Gravity.CENTER_VERTICAL);
		textColumn.addView(titleRow, titleRowParams);

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				-1, -2);

		titleParams.weight = 1.0F;
		this.titleView = new TextView(context);

		this.titleView.setSingleLine();
		this.titleView.setEllipsize(TextUtils.TruncateAt.END);
		this.titleView.setTextColor(-15263977);
		this.titleView.setTextSize(17.0F);
		titleRow.addView(this.titleView, titleParams);

		LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(
				-2, -2);
		LinearLayout detailsColumn = new LinearLayout(context);

		detailsColumn.setOrientation(LinearLayout.VERTICAL);
		titleRow.addView(detailsColumn, detailsParams);

		this.subtitleView = new TextView(context);

		this.subtitleView.setTextColor(-6710887);
		this.subtitleView.setTextSize(12.0F);
		detailsColumn.addView(this.subtitleView);

		this.sizeView = new TextView(context);
		this.sizeView.setTextColor(-6710887);
		this.sizeView.setTextSize(12.0F);
		detailsColumn.addView(this.sizeView);

		LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(
				-1, -2);

		statusParams.weight = 1.0F;
		this.statusView = new TextView(context);

		this.statusView.setSingleLine();
		this.statusView.setEllipsize(TextUtils.TruncateAt.END);
		this.statusView.setTextColor(-10986921);
		this.statusView.setTextSize(14.0F);
		textColumn.addView(this.statusView, statusParams);

		// One pixel wide and as tall as the row, inset 5 dp at top and bottom.
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
				1, -1);
		int dividerInset = AppUtils.dip2px(context, 5);

		dividerParams.bottomMargin = dividerInset;

		dividerParams.topMargin = dividerInset;
		LinearLayout divider = new LinearLayout(context);

		divider.setBackgroundColor(-3684409);
		addView(divider, dividerParams);

		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				-2, -2);
		int buttonMargin = AppUtils.dip2px(context, 8);

		buttonParams.leftMargin = buttonMargin;
		// Clicks on the button reach onClick below, which hands them to actionListener.
		this.actionButton = new FrameLayout(context);

		this.actionButton.setBackgroundDrawable(ResourceLoader.getDrawable(
				context, 18));
		addView(this.actionButton, buttonParams);
		this.actionButton.setOnClickListener(this);
		FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(
				-2, -2);

		labelParams.gravity = Gravity.CENTER;
		this.actionLabel = new TextView(context);

		this.actionLabel.setTextColor(-10986921);
		this.actionLabel.setTextSize(16.0F);
		// This later call replaces the color set just before, so the label is drawn white.
		this.actionLabel.setTextColor(-1);
		this.actionLabel.setText(ResourceLoader.getString(context, 304));
		this.actionButton.addView(this.actionLabel, labelParams);
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	public void setSubtitle(String subtitle) {
		this.subtitleView.setText(subtitle);
	}

	public void showFailed() {
		this.actionLabel.setText(ResourceLoader.getString(this.context, 310));
		this.actionButton.setBackgroundDrawable(ResourceLoader.getDrawable(
				this.context, 18));
	}

	/**
	 * Waiting and finished share background 19, while reset and failed share background 18.
	 */
	public void showWaiting() {
		this.actionLabel.setText(ResourceLoader.getString(this.context, 306));
		this.actionButton.setBackgroundDrawable(ResourceLoader.getDrawable(
				this.context, 19));
	}

	public void setStatus(String status) {
		this.statusView.setText(status);
	}

	public void showFinished() {
		this.actionLabel.setText(ResourceLoader.getString(this.context, 307));
		this.actionButton.setBackgroundDrawable(ResourceLoader.getDrawable(
				this.context, 19));
	}

	/**
	 * With no listener set a click on the button has no effect.
	 */
	@Override
	public void onClick(View view) {
		if (this.actionListener != null)
			this.actionListener.onClick(view);
	}
}
