/*
 * Ad carousel that shows AdItems in a FlingGallery through a GalleryAdapter and moves it on a
 * timer. startAutoScroll schedules a ScrollTimerTask first after 3 s and then every intervalMs,
 * and stopAutoScroll cancels it. A touch down stops the timer, lifting or cancelling the touch
 * restarts it, and attaching to or leaving the window does the same. Gallery click and selection
 * events go to the listeners set from outside, with the gallery position reduced modulo the item
 * count.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.melnelix.sdk13.zx.model.AdItem;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CarouselView extends LinearLayout implements
		AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener {
	FlingGallery gallery;
	private Context context;
	private AdItem[] items;
	/**
	 * Period of the auto-scroll timer in milliseconds; it is static, so every carousel shares it.
	 */
	private static int intervalMs = 4000;
	private int index;
	private Timer timer;
	Runnable scrollRunnable = new AutoScrollTask(this);

	/**
	 * With a single item no timer is ever started, so there is nothing to cancel.
	 */
	private void stopAutoScroll() {
		if (this.items.length == 1)
			return;
		this.timerTask.cancel();
		this.timer.purge();
		this.timer.cancel();
		this.timer = null;
	}

	private void startAutoScroll() {
		if (this.items.length == 1)
			return;
		// A running timer is kept as is, so calls from both the constructor and onAttachedToWindow
		// schedule only one task.
		if (this.timer != null)
			return;
		this.timerTask = new ScrollTimerTask(this);
		this.timer = new Timer();
		this.timer.schedule(this.timerTask, 3000L, intervalMs);
	}

	private TimerTask timerTask;
	Handler handler = new Handler();
	private AdapterView.OnItemSelectedListener itemSelectedListener = null;
	private AdapterView.OnItemClickListener itemClickListener = null;

	/**
	 * Looks up the gallery child tagged with the current item's id, so the adapter's views must
	 * carry that id as their tag and be AdOverlayViews.
	 */
	public void refreshCurrent() {
		((AdOverlayView) this.gallery.findViewWithTag(this.items[this.index].id))
				.show();
	}

	public CarouselView(Context context, AdItem[] items) {
		super(context);
		this.context = context;
		this.items = items;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				200, 200);
		setLayoutParams(params);
		this.gallery = new FlingGallery(context);
		this.gallery.setSpacing(0);
		GalleryAdapter adapter = new GalleryAdapter(context,
				items);
		this.gallery.setAdapter(adapter);
		// Starts on a random item, and adding half the adapter count puts the selection mid-range:
		// with 3 items and an adapter count of 600, index 2 gives position 302, which maps back to
		// 302 % 3 = 2.
		this.index = new Random().nextInt(items.length);
		this.gallery.setSelection(this.index
				+ (adapter.getCount() / 2));
		addView(this.gallery, -1, -1);
		this.gallery.setOnTouchListener(this);
		this.gallery.setOnItemSelectedListener(this);
		this.gallery.setOnItemClickListener(this);
		startAutoScroll();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAutoScroll();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Off the screen the timer stops; a touch may have stopped it already.
		if (this.timer != null)
			stopAutoScroll();
	}

	public void setItemClickListener(
			AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setItemSelectedListener(
			AdapterView.OnItemSelectedListener listener) {
		this.itemSelectedListener = listener;
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		if (this.itemClickListener != null) {
			// The reduced index is stored so refreshCurrent acts on the last clicked item;
			// position 7 with 3 items gives index 1.
			this.index = (position % this.items.length);
			this.itemClickListener.onItemClick(parent, view,
					this.index, id);
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		if (this.itemSelectedListener != null) {
			int i = position % this.items.length;
			this.itemSelectedListener.onItemSelected(parent,
					view, i, id);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		if (this.itemSelectedListener != null)
			this.itemSelectedListener.onNothingSelected(parent);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Action 0 is ACTION_DOWN, 1 ACTION_UP, 2 ACTION_MOVE and 3 ACTION_CANCEL; UP falls
		// through into the empty MOVE case.
		switch (event.getAction()) {
		case 0:
			stopAutoScroll();
			break;
		case 3:
			startAutoScroll();
			break;
		case 1:
			startAutoScroll();
		case 2:
		}

		// Passing the event on to the gallery's own onTouchEvent keeps dragging and flinging
		// working.
		return view.onTouchEvent(event);
	}
}
