/*
 * Builds simple drawables: a transparent and a gray ColorDrawable, and a StateListDrawable that
 * pairs a pressed image with a normal one.
 */
package com.melnelix.sdk13.download2;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableFactory {
	public static Drawable createTransparentDrawable() {
		return new ColorDrawable(0);
	}

	public static Drawable createGrayDrawable() {
		return new ColorDrawable(-7829368);
	}

	public static StateListDrawable createStateDrawable(Drawable pressed,
			Drawable normal) {
		// Entries are matched in the order they are added, so the pressed drawable wins while an
		// enabled view is pressed.
		StateListDrawable drawable = new StateListDrawable();
		// android.R.attr.state_pressed
		drawable.addState(new int[] { 16842919 }, pressed);
		// android.R.attr.state_enabled
		drawable.addState(new int[] { 16842910 }, normal);
		return drawable;
	}
}
