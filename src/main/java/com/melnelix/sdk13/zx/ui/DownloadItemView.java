/*
 * List row for a downloadable app with an icon, title, subtitle and size, a status line, a thin
 * divider and an action button on the right. The constructor builds the whole view tree in code.
 * Setters fill the texts and icon, and resetState, showWaiting, showFinished and showFailed swap
 * the button's label and background between resource pairs. Clicks on the button alone go to the
 * listener set by setActionListener, and they are dropped when none is set.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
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
	 * Values above 1024 are divided by 1024, truncated to two decimals and given an M suffix;
	 * others are rounded up and given a K suffix. Examples: 1500 gives 1.46M, 2560 gives 2.5M,
	 * 1024 gives 1024K and 300 gives 300K.
	 */
	private String formatSize(float paramFloat) {
		if (paramFloat > 1024.0F)
			return (int) (100.0F * (paramFloat / 1024.0F)) / 100.0F + "M";
		return (int) Math.ceil(paramFloat) + "K";
	}

	/**
	 * Restores label 304 and background 18, the same pair the constructor sets, so the button
	 * returns to the look it had when built.
	 */
	public void resetState() {
		this.actionLabel.setText(ResourceLoader.getString(this.context, 304));
		this.actionButton.setBackgroundDrawable(ResourceLoader.getDrawable(
				this.context, 18));
	}

	/**
	 * The int is widened to float, so in the K branch the rounding up never changes the value.
	 */
	public void setSize(int paramInt) {
		this.sizeView.setText(formatSize(paramInt));
	}

	public void setIcon(Drawable paramDrawable) {
		this.iconView.setImageDrawable(paramDrawable);
	}

	public void setActionListener(View.OnClickListener paramOnClickListener) {
		this.actionListener = paramOnClickListener;
	}

	public DownloadItemView(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
		// dip2px converts dp to pixels for the screen density; this gives 5 dp of padding on every
		// side.
		int padding = AppUtils.dip2px(paramContext, 5);
		setPadding(padding, padding, padding, padding);
		// 16 is Gravity.CENTER_VERTICAL.
		setGravity(16);

		// The pressed state shows a colored fill and the enabled state shows white. Pressed is
		// added first because a StateListDrawable uses the first state that matches, and a pressed
		// row is also enabled.
		StateListDrawable localStateListDrawable = new StateListDrawable();
		localStateListDrawable.addState(
				new int[] { android.R.attr.state_pressed }, new ColorDrawable(
						-5511459));

		localStateListDrawable.addState(
				new int[] { android.R.attr.state_enabled }, new ColorDrawable(
						-1));

		setBackgroundDrawable(localStateListDrawable);

		// The icon keeps its own size, with 5 dp margins on every side.
		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(
				-2, -2);
		int dpToPx = AppUtils.dip2px(paramContext, 5);

		localLayoutParams1.rightMargin = dpToPx;

		localLayoutParams1.leftMargin = dpToPx;
		localLayoutParams1.bottomMargin = dpToPx;
		localLayoutParams1.topMargin = dpToPx;
		this.iconView = new ImageView(paramContext);
		this.iconView.setImageDrawable(ResourceLoader.getDrawable(paramContext,
				15));
		addView(this.iconView, localLayoutParams1);

		// Middle column: MATCH_PARENT width with weight 1 lets it take the space left between the
		// icon and the button, keeping 15 dp from the divider.
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(
				-1, -2);
		int i = AppUtils.dip2px(paramContext, 15);

		localLayoutParams2.rightMargin = i;

		localLayoutParams2.weight = 1.0F;
		LinearLayout localLinearLayout1 = new LinearLayout(paramContext);

		localLinearLayout1.setOrientation(1);
		addView(localLinearLayout1, localLayoutParams2);

		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(
				-1, -2);

		localLayoutParams3.weight = 1.0F;
		// First line of the middle column: the title on the left, weighted to fill, and a small
		// vertical stack of subtitle and size on its right.
		LinearLayout localLinearLayout2 = new LinearLayout(paramContext);

		localLinearLayout2.setGravity(16);
		localLinearLayout1.addView(localLinearLayout2, localLayoutParams3);

		LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(
				-1, -2);

		localLayoutParams4.weight = 1.0F;
		this.titleView = new TextView(paramContext);

		// A single line with an end ellipsis keeps a long title from pushing the subtitle and size
		// out of the row.
		this.titleView.setSingleLine();
		this.titleView.setEllipsize(TextUtils.TruncateAt.END);
		this.titleView.setTextColor(-15263977);
		this.titleView.setTextSize(17.0F);
		localLinearLayout2.addView(this.titleView, localLayoutParams4);

		LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(
				-2, -2);
		LinearLayout localLinearLayout3 = new LinearLayout(paramContext);

		localLinearLayout3.setOrientation(1);
		localLinearLayout2.addView(localLinearLayout3, localLayoutParams5);

		this.subtitleView = new TextView(paramContext);

		this.subtitleView.setTextColor(-6710887);
		this.subtitleView.setTextSize(12.0F);
		localLinearLayout3.addView(this.subtitleView);

		this.sizeView = new TextView(paramContext);
		this.sizeView.setTextColor(-6710887);
		this.sizeView.setTextSize(12.0F);
		localLinearLayout3.addView(this.sizeView);

		LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(
				-1, -2);

		localLayoutParams6.weight = 1.0F;
		// Second line of the middle column; it is also single-line and ellipsized.
		this.statusView = new TextView(paramContext);

		this.statusView.setSingleLine();
		this.statusView.setEllipsize(TextUtils.TruncateAt.END);
		this.statusView.setTextColor(-10986921);
		this.statusView.setTextSize(14.0F);
		localLinearLayout1.addView(this.statusView, localLayoutParams6);

		// A 1 px wide, full-height divider between the text column and the button, inset 5 dp at
		// the top and bottom.
		LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(
				1, -1);
		int j = AppUtils.dip2px(paramContext, 5);

		localLayoutParams7.bottomMargin = j;

		localLayoutParams7.topMargin = j;
		LinearLayout localLinearLayout4 = new LinearLayout(paramContext);

		localLinearLayout4.setBackgroundColor(-3684409);
		addView(localLinearLayout4, localLayoutParams7);

		LinearLayout.LayoutParams localLayoutParams8 = new LinearLayout.LayoutParams(
				-2, -2);
		int k = AppUtils.dip2px(paramContext, 8);

		localLayoutParams8.leftMargin = k;
		// This FrameLayout is the clickable button; its label is centered inside it (gravity 17 is
		// Gravity.CENTER).
		this.actionButton = new FrameLayout(paramContext);

		this.actionButton.setBackgroundDrawable(ResourceLoader.getDrawable(
				paramContext, 18));
		addView(this.actionButton, localLayoutParams8);
		this.actionButton.setOnClickListener(this);
		FrameLayout.LayoutParams localLayoutParams9 = new FrameLayout.LayoutParams(
				-2, -2);

		localLayoutParams9.gravity = 17;
		this.actionLabel = new TextView(paramContext);

		this.actionLabel.setTextColor(-10986921);
		this.actionLabel.setTextSize(16.0F);
		// -1 is opaque white, drawn over the button background.
		this.actionLabel.setTextColor(-1);
		this.actionLabel.setText(ResourceLoader.getString(paramContext, 304));
		this.actionButton.addView(this.actionLabel, localLayoutParams9);
	}

	public void setTitle(String paramString) {
		this.titleView.setText(paramString);
	}

	public void setSubtitle(String paramString) {
		this.subtitleView.setText(paramString);
	}

	/**
	 * Failed and reset share background 18 but use different labels; waiting and finished share
	 * background 19.
	 */
	public void showFailed() {
		this.actionLabel.setText(ResourceLoader.getString(this.context, 310));
		this.actionButton.setBackgroundDrawable(ResourceLoader.getDrawable(
				this.context, 18));
	}

	public void showWaiting() {
		this.actionLabel.setText(ResourceLoader.getString(this.context, 306));
		this.actionButton.setBackgroundDrawable(ResourceLoader.getDrawable(
				this.context, 19));
	}

	public void setStatus(String paramString) {
		this.statusView.setText(paramString);
	}

	public void showFinished() {
		this.actionLabel.setText(ResourceLoader.getString(this.context, 307));
		this.actionButton.setBackgroundDrawable(ResourceLoader.getDrawable(
				this.context, 19));
	}

	/**
	 * The view registers itself on actionButton, so the view passed on is the button, not the row.
	 */
	@Override
	public void onClick(View paramView) {
		if (this.actionListener != null)
			this.actionListener.onClick(paramView);
	}
}
