/*
 * Builds a carousel of ad items with a page-dot indicator beneath it, plus a hidden close button
 * pinned top-right in an enclosing FrameLayout. The carousel reports selections back to this view,
 * which moves the dot, and clicks, which are forwarded to the listener given to
 * setItemClickListener. Mode 0 adds a translucent, centered backdrop and keeps normal touch
 * handling. Any other mode sends touches to the shared gesture filter.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnelix.sdk13.zx.model.AdItem;
import com.melnelix.sdk13.download2.ResourceLoader;

public class ItemChooser extends LinearLayout implements
		AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {
	private CarouselView listView;
	private AdapterView.OnItemClickListener itemClickListener = null;
	private PageDotsView indicator;
	private int selectedIndex;

	private AdItem[] items = null;
	/**
	 * Static, so setGestureListener on any instance replaces the filter used by every ItemChooser.
	 */
	public static OnTouchFilter gestureListener = null;
	private Context context;
	private int mode;
	private FrameLayout frame;
	private LinearLayout container;
	ImageView closeButton;

	public ItemChooser(Context context, AdItem[] items, int mode) {
		super(context);
		this.context = context;
		this.items = items;
		this.mode = mode;
		frame = new FrameLayout(context);
		addView(frame);

		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		frame.addView(container, params);

		params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		listView = new CarouselView(context,items);
		if (mode == 0) {
			this.setBackgroundColor(0xAABCBBBB);
			setGravity(Gravity.CENTER);
			container.addView(listView, params);
		} else {
			container.addView(listView, params);
		}

		listView.setItemSelectedListener(this);
		listView.setItemClickListener(this);

		// 小圆点，表示选几了。
		LayoutParams params1 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		indicator = new PageDotsView(context, items.length);
		container.addView(indicator, params1);
		// A single item needs no page dots, so the indicator is removed from layout.
		if (items.length == 1) {
			indicator.setVisibility(GONE);
		}

		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 开发者关闭按钮
		params3.gravity = Gravity.TOP | Gravity.RIGHT;
		closeButton = new ImageView(context);
		// Close icon is image resource 16 from the packed asset, and the button starts hidden.
		closeButton.setImageDrawable(ResourceLoader.getDrawable(context, 16));
		closeButton.setVisibility(GONE);
		frame.addView(closeButton, params3);
		closeButton.setOnClickListener(new ActionClickListener(this, context));
	}

	/**
	 * Needs at least one item: the timer length comes from the first item's duration in seconds,
	 * so a duration of 5 gives 5000 ms with a tick every 1000 ms.
	 */
	public void startCountdown() {
		closeButton.setVisibility(GONE);
		new DelayedShowTimer(this, items[0].duration * 1000,
				1000).start();// 单位毫秒 一秒更新一次
	}

	public void setIndicatorColor(int color) {
		indicator.setBarColor(color);
	}

	public void playAnimation(Animation anim) {// 入场动画，出场动画
		if (anim != null && listView != null) {
			this.listView.startAnimation(anim);
		}
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setGestureListener(OnTouchFilter _gestureListener) {// 手势包装类
		this.gestureListener = _gestureListener;
	}

	public void clearSelection() {
		listView.refreshCurrent();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
							long id) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
							   long id) {
		selectedIndex = position;
		indicator.setSelectedDot(position);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a non-zero mode with a filter set hands the event and mode to the filter, whose
		// result decides whether the touch is consumed.
		if (gestureListener != null && mode != 0)
			return gestureListener.intercept(event, mode);
		else
			return super.onTouchEvent(event);
	}
}
