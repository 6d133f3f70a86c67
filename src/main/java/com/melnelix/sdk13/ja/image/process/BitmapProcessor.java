package com.melnelix.sdk13.ja.image.process;

import android.graphics.Bitmap;

/** Changes a loaded bitmap before it is cached and shown; it may return null. */
public interface BitmapProcessor {
	Bitmap process(Bitmap bitmap);
}
