/*
 * Loads bitmaps for ImageViews by URL through one shared instance. display() answers from the icon
 * or capture memory cache chosen by ImageType. On a miss it reuses or creates an ImageTask held in
 * taskMap, marks the view with a TaskDrawable and runs the task on a two-thread pool. The task
 * decodes with the helpers here, fills the same caches and reports back through handler.
 */
package com.melnelix.sdk13.ja.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.melnelix.sdk13.ja.image.process.BitmapProcessor;

public class ImageLoader {

    private int threadCount = 2;
    /**
     * Static so ImageTask can build its HTTP client from it; getInstance overwrites it on every
     * call, while the caches are fetched only once, in the constructor.
     */
    static Context appContext;
    Handler handler = new ResultHandler(this);
    IconCache iconCache;
    CaptureCache captureCache;
    /**
     * Maps each URL to its pending ImageTask so repeated display calls for one URL share a task;
     * the task removes its entry when run ends.
     */
    ConcurrentHashMap taskMap = new ConcurrentHashMap();
    private ExecutorService executor = Executors.newFixedThreadPool(threadCount);

    private ImageLoader(Context context) {
        ImageLoader.appContext = context;
        iconCache = IconCache.getInstance(appContext);
        captureCache = CaptureCache.getInstance(appContext);
    }

    /**
     * Picks a power-of-two inSampleSize from the image width alone, read by a bounds-only decode.
     * With integer division, a 1000 px image in a 300 px view gives ratio 3; the smallest power of
     * two reaching it is 4, so 4 is returned. Ratios below 2 keep 1.
     */
    static int computeSampleSize(File cacheFile, int width) {
        int sampleSize = 1;
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cacheFile.getPath(), options);
        int ratio = options.outWidth / width;

        if (ratio >= 2) {
            int exponent = 1;
            while (!(Math.pow(2, exponent) >= ratio)) {
                exponent++;
            }
            // Counts up to exactly 2^exponent, since that value already covers ratio.
            while (!((sampleSize >= ratio) && (sampleSize >= Math.pow(2, exponent)))) {
                sampleSize++;
            }
        }

        return sampleSize;
    }

    /**
     * Same computation as the File overload, with the bounds read from the byte array.
     */
    static int computeSampleSize(byte[] bytes, int width) {
        int sampleSize = 1;
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int ratio = options.outWidth / width;

        if (ratio >= 2) {
            int exponent = 1;
            while (!(Math.pow(2, exponent) >= ratio)) {
                exponent++;
            }
            while (!((sampleSize >= ratio) && (sampleSize >= Math.pow(2, exponent)))) {
                sampleSize++;
            }
        }

        return sampleSize;
    }

    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new ImageLoader(appContext);
        }
        return instance;
    }

    /**
     * Sets the hidden inNativeAlloc flag through reflection when Options declares it.
     */
    static void enableNativeAlloc(Options opts) {
        try {
            Class clazz = opts.getClass();
            Field field = clazz.getDeclaredField("inNativeAlloc");
            field.setAccessible(true);
            field.setBoolean(opts, true);
        } catch (Exception e) {
            // field is not available on every platform version
        }
    }

    public void display(ImageView view, String url, File cache, BitmapProcessor processor, ImageType type) {
        if (url == null || view == null) {
            return ;
        }

        Bitmap bmp = null;
        if (type == ImageType.Type_icon) {
            bmp = iconCache.get(url);
        } else if (type == ImageType.Type_capture) {
            bmp = captureCache.get(url);
        }

        if (bmp != null) {
            view.setBackgroundDrawable(null);
            view.setImageBitmap(bmp);
        } else {
            ImageTask task = (ImageTask) taskMap.get(url);
            if (task == null) {
                task = new ImageTask(this, view, url, cache, type);
                taskMap.put(url, task);
                if (processor != null) {
                    task.setProcessor(processor);
                }
            } else {
                task.setImageView(view);
            }

            // The alpha-0 TaskDrawable ties the view to this task; ImageTask compares against it
            // before asking for the bitmap to be shown.
            Drawable drawable = new TaskDrawable(task);
            drawable.setAlpha(0);
            view.setImageDrawable(drawable);

            if (!task.started) {
                executor.execute(task);
            }
        }
    }

    /**
     * Only the bitmap is recycled; the cache entry for url is left in place.
     */
    public void recycle(String url, ImageType type) {
        Bitmap bmp = null;
        if (type == ImageType.Type_icon) {
            bmp = iconCache.get(url);
        } else if (type == ImageType.Type_capture) {
            bmp = captureCache.get(url);
        }
        if (bmp != null) {
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

}
