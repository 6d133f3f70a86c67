/*
 * Keeps decoded bitmaps in a map keyed by non-empty strings, with both methods synchronized on the
 * instance. Recycled bitmaps are refused on put and dropped when a get finds them.
 */
package com.melnelix.sdk13.ja.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapCache {

    /**
     * Insertion-ordered and never trimmed, so an entry stays until a get finds its bitmap
     * recycled.
     */
    private Map cache = new LinkedHashMap();

    public synchronized Bitmap get(String key) {
        Bitmap bmp = null;
        if (!TextUtils.isEmpty(key)) {
            bmp = (Bitmap) cache.get(key);
            if (bmp != null) {
                if (bmp.isRecycled()) {
                    bmp = null;
                    cache.remove(key);
                }
            }
        }
        return bmp;
    }

    public synchronized void put(String key, Bitmap bmp) {
        if (!TextUtils.isEmpty(key) && bmp != null) {
            if (!bmp.isRecycled()) {
                cache.put(key, bmp);
            }
        }
    }
}
