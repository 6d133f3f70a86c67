/*
 * Applies ImageTask results on the thread of this Handler's Looper, which with the default
 * constructor is the thread that created the ImageLoader. Every message is expected to carry an
 * ImageTask in obj.
 */
package com.melnelix.sdk13.ja.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
    final ImageLoader loader;
    ResultHandler(final ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        ImageTask task = (ImageTask) msg.obj;
        Bitmap bmp = task.getBitmap();
        switch (msg.what) {
            // Code 1 puts the task's bitmap into the cache matching its type, if the weak
            // reference still holds one.
            case 1:
                if (bmp != null) {
                    if (task.type == ImageType.Type_icon) {
                        loader.iconCache.put(task.url, task.bitmap);
                    } else if (task.type == ImageType.Type_capture) {
                        loader.captureCache.put(task.url, task.bitmap);
                    }
                }
                break;
            case 2:
                if (bmp != null) {
                    task.getImageView().setBackgroundDrawable(null);
                    task.getImageView().setImageBitmap(bmp);
                }
                break;
            default:
                break;
        }
    }

}
