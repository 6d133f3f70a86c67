/*
 * Transparent placeholder that links an ImageView to its pending ImageTask through a weak
 * reference, so the task can check the view is still its own.
 */
package com.melnelix.sdk13.ja.image;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

class TaskDrawable extends ColorDrawable {

    private WeakReference taskRef;

    public TaskDrawable(ImageTask task) {
        super(Color.TRANSPARENT);
        taskRef = new WeakReference(task);
    }

    public ImageTask getTask() {
        return (ImageTask) taskRef.get();
    }

}
