/*
 * Callback receiving each AdItem that TaskCompletionHandler finishes processing.
 */
package com.melnelix.sdk13.zx.task;

import com.melnelix.sdk13.zx.model.AdItem;

public interface TaskListener {

	public abstract void onComplete(AdItem e);
}
