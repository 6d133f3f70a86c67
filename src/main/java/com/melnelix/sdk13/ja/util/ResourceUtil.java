/*
 * Reads strings and images packed into the "kfv" asset and caches both in static maps keyed by
 * integer id. The first getString call parses the whole string section into stringTable. Images
 * are found one id at a time by scanning the image section in loadBitmap and are cached in
 * bitmapTable. Drawables built from these bitmaps get a target density that is computed once from
 * the device's screen density.
 */
package com.melnelix.sdk13.ja.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;

import com.melnelix.sdk13.ja.util.Logger;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

public class ResourceUtil {

    /**
     * Filled in one pass by getString. Because loading is retried only while the table is empty, a
     * failed load is attempted again on the next call.
     */
    private static Map stringTable = new HashMap();
    private static Map bitmapTable = new HashMap();
    /**
     * Zero means the density has not been computed yet.
     */
    private static int cachedDensity;

    private static int getTargetDensity(Context context) {
        if (cachedDensity == 0) {
            int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            // Squares the device dpi and divides by 240. For example, 480 dpi gives 960, 240 gives
            // 240, and 160 gives 106 after truncation.
            cachedDensity = (int) (densityDpi * densityDpi / 240F);
        }
        return cachedDensity;
    }

    public static Drawable getDrawable(Context context, int resId) {
        Drawable drawable = null;
        // Each call builds a new drawable around the shared cached bitmap. The result is null when
        // the id is not found in the asset.
        if (bitmapTable.containsKey(resId)) {
            drawable = createDrawable(context, (Bitmap) bitmapTable.get(resId));
        } else {
            Bitmap bitmap = loadBitmap(context, resId);
            if (bitmap != null) {
                drawable = createDrawable(context, bitmap);
            }
        }
        return drawable;
    }

    public static Drawable createDrawable(Context context, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setTargetDensity(getTargetDensity(context));
        return drawable;
    }

    // Lines of the form "<id>=<text>"; lines starting with '#' are skipped, an empty line ends the table.
    private static void parseStringTable(byte[] bytes) throws IOException {
        String source = new String(bytes, "utf-8");
        BufferedReader reader = new BufferedReader(new StringReader(source));
        String line = null;
        // Reading stops at the end of the data or at the first empty line.
        while (!TextUtils.isEmpty(line = reader.readLine())) {
            if ((line.contains("=")) && !line.startsWith("#")) {
                int index = line.indexOf("=");
                // Only the first '=' splits the line, so "201=a=b" maps 201 to "a=b". A
                // non-numeric id throws, which getString logs; entries parsed before that line are
                // kept.
                stringTable.put(Integer.valueOf(line.substring(0, index)), line.substring(index + 1));
            }
        }
    }

    public static Bitmap getBitmap(Context context, int resId) {
        // Returns the cached bitmap or scans the asset; null when the id is absent.
        return bitmapTable.containsKey(Integer.valueOf(resId)) ? (Bitmap) bitmapTable.get(Integer.valueOf(resId)) : loadBitmap(context, resId);
    }

    public static Drawable getNinePatchDrawable(Context context, int resId) {
        NinePatchDrawable drawable = null;
        try {
            Bitmap bitmap = (Bitmap) bitmapTable.get(resId);
            if (bitmap == null) {
                bitmap = loadBitmap(context, resId);
            }
            // A missing bitmap throws here; the exception is logged and null is returned.
            byte[] bytes = bitmap.getNinePatchChunk();
            if (!NinePatch.isNinePatchChunk(bytes)) {
                return null;
            }
            Rect rect = new Rect();
            NinePatchChunk chunk = NinePatchChunk.parse(bytes);
            // The padding taken from the parsed chunk becomes the drawable's padding.
            drawable = new NinePatchDrawable(bitmap, bytes, chunk.padding, null);
            drawable.getPadding(rect);
            drawable.setTargetDensity(getTargetDensity(context));
        } catch (Exception e) {
            Logger.logError(e);
        }
        return drawable;
    }

    // The "kfv" asset is a list of sections: type, size, data; type 2 holds the string table.
    public static String getString(Context context, int resId) {
        if (stringTable.size() == 0) {
            try {
                InputStream inputStream = context.getAssets().open("kfv");
                DataInputStream input = new DataInputStream(inputStream);
                while (true) {
                    // The -1 marker ends the section list. Reaching the end of the stream first
                    // throws, which is logged.
                    int type = input.readInt();
                    if (type == -1) break;
                    int size = input.readInt();
                    if (type != 2) {
                        input.skipBytes(size);
                    } else {
                        byte[] bitmapData = new byte[size];
                        input.readFully(bitmapData, 0, size);
                        parseStringTable(bitmapData);
                        // Only the first string section is read.
                        break;
                    }
                }
                inputStream.close();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        String string = (String) stringTable.get(Integer.valueOf(resId));
        // An unknown id, or a failed load, yields "" instead of null.
        return string == null ? "" : string;
    }

    // Section type 1 of the "kfv" asset holds entries of id, size, image data.
    private static Bitmap loadBitmap(Context context, int resId) {
        try {
            InputStream inputStream = context.getAssets().open("kfv");
            DataInputStream input = new DataInputStream(inputStream);
            // total counts bytes consumed inside the image section: an 8-byte id and size header
            // plus the data for each entry. For example, with a section size of 80 and entries of
            // 30 and 34 data bytes, total reaches 38 and then 80, and the scan leaves the section.
            int total = 0;
            while (true) {
                int type = input.readInt();
                if (type == -1) break;
                int size = input.readInt();
                if (type == 1) {
                    while (true) {
                        int id = input.readInt();
                        int bitmapSize = input.readInt();
                        if (id == resId) {
                            byte[] bitmapData = new byte[bitmapSize];
                            input.readFully(bitmapData, 0, bitmapSize);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapSize);
                            // The decode result is cached even if it is null, so later getBitmap
                            // calls return null without scanning again.
                            bitmapTable.put(Integer.valueOf(resId), bitmap);
                            inputStream.close();
                            return bitmap;
                        } else {
                            input.skipBytes(bitmapSize);
                            int step = 8 + bitmapSize;
                            total += step;
                            if (size <= total) {
                                break;
                            }
                        }
                    }
                    // Only the first image section is searched. An id not found there returns null
                    // and is not cached, so each later lookup rescans the asset.
                    break;
                } else {
                    input.skipBytes(size);
                }
            }
            inputStream.close();
        } catch (Exception e) {
            Logger.logError(e);
        }
        return null;
    }
}
