/*
 * Callback to which TrimMemoryCallbacks forwards memory-pressure levels; OverlayTrimMemoryListener
 * implements it.
 */
package ads.banner;

public abstract interface OnTrimMemoryListener {
	public abstract void onTrimMemory(int level);
}
