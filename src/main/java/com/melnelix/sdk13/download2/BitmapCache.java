/*
 * Loads images from file paths and keeps two separate caches keyed by path, one for bitmaps and
 * one for density-scaled drawables, each holding soft references that the garbage collector may
 * clear under memory pressure. getBitmap and getDrawable check their cache, fall back to
 * decodeBitmap on a miss or a cleared reference, and store only non-null results, so a missing
 * file is retried on every call.
 */
package com.melnelix.sdk13.download2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class BitmapCache {
	private static Map bitmapCache = new HashMap();
	private static Map drawableCache = new HashMap();
	/**
	 * Display density in dpi, read once on the first toDrawable call and then reused; zero means
	 * it has not been read yet.
	 */
	private static int screenDensity;

	public static Bitmap getBitmap(Context ctx, String fliePath) {
		Bitmap bitmap = null;

		if (bitmapCache.containsKey(fliePath)) {
			SoftReference softReference = (SoftReference) bitmapCache
					.get(fliePath);
			// A cleared soft reference gives null here, which falls through to a fresh decode that
			// replaces the entry.
			bitmap = (Bitmap) softReference.get();
			if (bitmap != null) {
				return bitmap;
			}
		}

		bitmap = decodeBitmap(ctx, fliePath);
		if (bitmap != null) {
			bitmapCache.put(fliePath, new SoftReference(bitmap));
		}
		return bitmap;
	}

	public static Drawable toDrawable(Context ctx, Bitmap bitmap) {
		if (screenDensity == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) ctx
					.getSystemService("window");
			wm.getDefaultDisplay().getMetrics(dm);
			screenDensity = dm.densityDpi;
		}

		// Target density is the density squared over 240: 240 dpi stays 240, 480 dpi becomes 960,
		// and 160 dpi gives 160*160/240, truncated to 106.
		Drawable bd = new BitmapDrawable(bitmap);
		// scale relative to a 240 dpi baseline
		((BitmapDrawable) bd).setTargetDensity((int) (screenDensity * (1.0F * screenDensity / 240.0F)));
		return bd;
	}

	public static Bitmap decodeBitmap(Context ctx, String fliePath) {

		Bitmap bitmap = null;

		// Returns null whenever external storage is not mounted, even for a path outside it.
		if (!"mounted".equals(Environment
				.getExternalStorageState())) {
			return bitmap;
		}

		FileInputStream isFile = null;
		try {
			if (!new File(fliePath).exists()) {
				return bitmap;
			}

			isFile = new FileInputStream(fliePath);

			bitmap = BitmapFactory.decodeStream(isFile);
		} catch (OutOfMemoryError errOMe) {
			// Out of memory leaves bitmap null and asks for a collection, so no failure reaches
			// the caller.
			System.gc();
		} catch (IOException e) {
		} finally {
			try {
				if (isFile != null) {
					isFile.close();
				}
			} catch (IOException e) {
			}
		}

		return bitmap;
	}

	public static Drawable getDrawable(Context context, String filePath) {
		Drawable d = null;

		if (drawableCache.containsKey(filePath)) {
			SoftReference ref = (SoftReference) drawableCache.get(filePath);
			d = (Drawable) ref.get();
			if (d != null) {
				return d;
			}
		}

		Bitmap bitmap = decodeBitmap(context, filePath);
		if (bitmap == null) {
			return null;
		}
		d = toDrawable(context, bitmap);
		drawableCache.put(filePath, new SoftReference(d));

		return d;
	}
}
