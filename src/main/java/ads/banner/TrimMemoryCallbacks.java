/*
 * Adapts ComponentCallbacks2 to OnTrimMemoryListener: trim levels pass through unchanged,
 * onLowMemory is reported as level 80, and configuration changes are ignored. DeviceUtils
 * registers it only on API 14 and up.
 */
package ads.banner;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

final class TrimMemoryCallbacks implements ComponentCallbacks2 {
	final OnTrimMemoryListener listener;

	TrimMemoryCallbacks(OnTrimMemoryListener listener) {
		this.listener = listener;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onLowMemory() {

		this.listener.onTrimMemory(80);
	}

	@Override
	public void onTrimMemory(int level) {
		this.listener.onTrimMemory(level);
	}
}
