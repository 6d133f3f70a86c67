/*
 * Runs an action only while the splash load timer has not fired, clearing the waiting flag first.
 */
package ads.banner;

class GuardedRunnable implements Runnable {

	final Runnable action;
	final SplashScreen splash;

	GuardedRunnable(SplashScreen splashScreen, Runnable runnable) {
		this.splash = splashScreen;
		this.action = runnable;
	}

	@Override
	public void run() {
		if (!this.splash.timedOut) {
			this.splash.waiting = false;
			this.action.run();
		}
	}
}
