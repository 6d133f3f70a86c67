/*
 * Callback that receives the index of a tapped CaptureStrip thumbnail.
 */
package com.melnelix.sdk13.capture.view;

public interface SelectionListener {

	public abstract void onIndexSelected(int index);

}
