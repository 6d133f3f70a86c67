/*
 * Runs on the loader's executor to produce the bitmap for one URL. It first decodes the cache file
 * if one exists; otherwise it downloads the image, writing the bytes to that file as they arrive,
 * and decodes them. Both decodes take their sample size from the current view width. The result
 * goes through the optional processor, into the cache matching its type, and, if the view still
 * shows this task's TaskDrawable, to the loader's handler for display. The URL's taskMap entry is
 * removed at the end.
 */
package com.melnelix.sdk13.ja.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import com.melnelix.sdk13.ja.image.process.BitmapProcessor;
import com.melnelix.sdk13.ja.util.Logger;
import com.melnelix.sdk13.ja.net.HttpClientFactory;

class ImageTask implements Runnable {

    ImageType type;
    Bitmap bitmap;
    ImageView imageView;
    BitmapProcessor processor;
    String url;
    File cacheFile;
    final ImageLoader loader;
    /**
     * Set at the start of run(); display() submits a task to the executor only while this is
     * false.
     */
    boolean started;

    WeakReference bitmapRef;

    ImageTask(final ImageLoader loader, ImageView view, String url, File cache, ImageType type) {
        this.loader = loader;
        this.bitmap = null;
        this.imageView = view;
        this.url = url;
        this.cacheFile = cache;
        this.type = type;
    }

    /**
     * Leaves inSampleSize at its default when the view has no width yet, for example before
     * layout, so the image is decoded at full size.
     */
    private Bitmap decodeBytes(byte[] data) {
        Options options = new Options();
        if (imageView.getWidth() > 0) {
            options.inSampleSize = ImageLoader.computeSampleSize(data, imageView.getWidth());
        }
        ImageLoader.enableNativeAlloc(options);
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private Bitmap decodeFile() {
        Options options = new Options();
        if (imageView.getWidth() > 0) {
            options.inSampleSize = ImageLoader.computeSampleSize(cacheFile, imageView.getWidth());
        }
        ImageLoader.enableNativeAlloc(options);
        return BitmapFactory.decodeFile(cacheFile.getPath(), options);
    }

    /**
     * Fetches url with a client built for this call, buffering the body in memory and, when
     * cacheFile is set, writing the same chunks to it. Only status 200 is decoded; other statuses
     * and any exception, which is logged, return null.
     */
    private Bitmap download() {
        Bitmap bmp = null;
        HttpClient client = null;
        HttpGet request = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteStream = null;
        OutputStream fileStream = null;
        try {
            client = HttpClientFactory.create(ImageLoader.appContext);
            request = new HttpGet(url);
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                byte[] buffer = new byte[1024 * 4];
                int len = 0;
                HttpEntity entity = response.getEntity();
                inputStream = entity.getContent();
                byteStream = new ByteArrayOutputStream();
                if (cacheFile != null) {
                    fileStream = new FileOutputStream(cacheFile);
                }
                while ((len = inputStream.read(buffer)) != -1) {
                    byteStream.write(buffer, 0, len);
                    if (fileStream != null) {
                        fileStream.write(buffer, 0, len);
                    }
                }
                bmp = decodeBytes(byteStream.toByteArray());
            }
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            // Aborting the request and shutting down the connection manager release this call's
            // connection whether or not the body was read.
            if (request != null) {
                request.abort();
            }
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.logError(e);
                }
            }

            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (IOException e) {
                    Logger.logError(e);
                }
            }

            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    Logger.logError(e);
                }
            }
        }

        return bmp;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView view) {
        imageView = view;
    }

    public void setProcessor(BitmapProcessor proc) {
        processor = proc;
    }

    /**
     * Reads through the weak reference that run() sets after a successful decode; ResultHandler
     * fetches the bitmap this way.
     */
    public Bitmap getBitmap() {
        return (Bitmap) bitmapRef.get();
    }

    @Override
    public void run() {
        started = true;
        if (cacheFile != null) {
            if (cacheFile.exists()) {
                bitmap = decodeFile();
            }
        }

        if (bitmap == null) {
            if (cacheFile != null) {
                // Deletes the missing or undecodable file; download() then rewrites it.
                cacheFile.delete();
            }
            bitmap = download();
        }

        // A processor may return null, which skips both caching and display.
        if (bitmap != null) {
            if (processor != null) {
                bitmap = processor.process(bitmap);
            }

            if (bitmap != null) {
                bitmapRef = new WeakReference(bitmap);
                if (type == ImageType.Type_icon) {
                    loader.iconCache.put(url, bitmap);
                } else if (type == ImageType.Type_capture) {
                    loader.captureCache.put(url, bitmap);
                }

                // The view may have been handed to another URL's task since this one started; its
                // TaskDrawable then points elsewhere, so only the matching task asks the handler
                // to show its bitmap, while the cache is filled either way.
                Drawable drawable = imageView.getDrawable();
                if (drawable instanceof TaskDrawable) {
                    if (equals(((TaskDrawable) drawable).getTask())) {
                        Message message = loader.handler.obtainMessage();
                        // Code 2 makes ResultHandler set the bitmap on the view.
                        message.what = 2;
                        message.obj = this;
                        message.sendToTarget();
                    }
                }
            }
        }

        // Removed on success and failure alike, so the next display() for this URL starts a fresh
        // task.
        loader.taskMap.remove(url);
    }

}
