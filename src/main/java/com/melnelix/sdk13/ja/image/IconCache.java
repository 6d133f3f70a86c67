/*
 * Single, lazily created BitmapCache that ImageLoader uses for Type_icon images; the context from
 * the first getInstance call is stored and later ones are ignored.
 */
package com.melnelix.sdk13.ja.image;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class IconCache extends BitmapCache {

    private Context context;

    private IconCache(Context context) {
        this.context = context;
    }

    private Map map = new LinkedHashMap();
    private static IconCache instance;

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized IconCache getInstance(Context context) {
        if (instance == null) {
            instance = new IconCache(context);
        }
        return instance;
    }
}
