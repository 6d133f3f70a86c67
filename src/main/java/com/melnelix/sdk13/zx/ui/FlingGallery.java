/*
 * Gallery that turns every fling into a single D-pad key step, so one fling moves one item, and
 * records the direction of the last fling in scrolledRight.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class FlingGallery extends Gallery {
	public boolean scrolledRight = false;

	/**
	 * A fling counts as rightward when it ends at a larger x than it started.
	 */
	private boolean isRightFling(MotionEvent e1,
			MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	public FlingGallery(Context context) {
		super(context);
	}

	public boolean isScrolledRight() {
		return this.scrolledRight;
	}

	@Override
	public boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		int keyCode;
		// A rightward finger move steps to the previous item with the left key and sets
		// scrolledRight; any other fling steps to the next item.
		if (isRightFling(e1, e2)) {
			// Sending a key step instead of the normal fling limits each fling to one item.
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
			this.scrolledRight = true;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
			this.scrolledRight = false;
		}

		onKeyDown(keyCode, null);
		return true;
	}
}
