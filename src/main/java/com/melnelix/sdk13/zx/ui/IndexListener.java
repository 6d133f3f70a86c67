/*
 * Callback that receives the new position when an index changes.
 */
package com.melnelix.sdk13.zx.ui;

public interface IndexListener {
	public void onIndexChanged(int position);
}
