/*
 * Loads bitmaps from file paths and caches each under its path through a SoftReference, so the
 * garbage collector may reclaim them under memory pressure. When that happens, the next decodeFile
 * reloads the bitmap from disk. Loading is attempted only while external storage is mounted.
 */
package com.melnelix.sdk13.ja.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class BitmapUtils {
    /**
     * Maps a path to a SoftReference of its bitmap. Entries are never removed; a cleared reference
     * is replaced on the next successful load.
     */
    private static Map bitmapCache = new HashMap();
    private static Map fileCache = new HashMap();

    public BitmapUtils() {
    }

    public static Bitmap decodeFile(Context context, String fileName) {
        Bitmap bitmap = null;
        if (bitmapCache.containsKey(fileName)) {
            SoftReference softReference = (SoftReference) bitmapCache.get(fileName);
            bitmap = (Bitmap) softReference.get();
            if (bitmap != null) return bitmap;
        }

        bitmap = loadBitmapFile(context, fileName);

        if (bitmap != null) {
            // Marks the bitmap as high density (240 dpi), so drawing scales it relative to that
            // density instead of the default.
            bitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
            SoftReference softReference = new SoftReference(bitmap);
            bitmapCache.put(fileName, softReference);
        }
        return bitmap;
    }

    public static Bitmap loadBitmapFile(Context context, String fileName) {
        Bitmap bitmap = null;
        // The mounted check applies to every path, so even a file outside external storage yields
        // null when storage is unmounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            FileInputStream fileInputStream = null;
            try {
                File file = new File(fileName);
                if (!file.exists()) {
                    return null;
                }
                fileInputStream = new FileInputStream(fileName);
                bitmap = BitmapFactory.decodeStream(fileInputStream);
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException ioException) {
                    }
                }
            } catch (IOException ioException) {
            } catch (OutOfMemoryError outOfMemoryError) {
                // Out of memory yields null after requesting a garbage collection.
                System.gc();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException ioException) {
                    }
                }
            }
        }
        return bitmap;
    }
}
