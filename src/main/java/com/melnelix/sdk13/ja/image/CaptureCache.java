/*
 * Single, lazily created BitmapCache that ImageLoader uses for Type_capture images; only the
 * context from the first getInstance call is stored.
 */
package com.melnelix.sdk13.ja.image;

import android.content.Context;

public class CaptureCache extends BitmapCache {

    private Context context;

    private CaptureCache(Context context) {
        this.context = context;
    }

    private static CaptureCache instance;

    public static synchronized CaptureCache getInstance(Context context) {
        if (instance == null) {
            instance = new CaptureCache(context);
        }
        return instance;
    }
}
