/*
 * Gallery whose fling moves one item at a time: the direction of the gesture becomes a left or
 * right D-pad key press, and the direction is stored in scrolledRight.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Gallery;

public class FlingGallery extends Gallery {
	public boolean scrolledRight = false;

	private boolean isRightFling(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2) {
		return paramMotionEvent2.getX() > paramMotionEvent1.getX();
	}

	public FlingGallery(Context paramContext) {
		super(paramContext);
	}

	public boolean isScrolledRight() {
		return this.scrolledRight;
	}

	@Override
	public boolean onFling(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		int i;
		// A finger moving right sends KEYCODE_DPAD_LEFT (21), which steps to the previous item;
		// moving left sends KEYCODE_DPAD_RIGHT (22). Returning true consumes the fling, so the
		// default momentum scroll never runs.
		if (isRightFling(paramMotionEvent1, paramMotionEvent2)) {
			i = 21;
			this.scrolledRight = true;
		} else {
			i = 22;
			this.scrolledRight = false;
		}

		onKeyDown(i, null);
		return true;
	}
}
