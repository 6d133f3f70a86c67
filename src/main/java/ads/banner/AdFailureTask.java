/*
 * Runnable that ends the splash through the listener's screen when ad loading fails.
 */
package ads.banner;

class AdFailureTask implements Runnable {

	final SplashLoadListener host;

	AdFailureTask(SplashLoadListener host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.splash.finishSplash();
	}
}
