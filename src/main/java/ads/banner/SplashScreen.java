package ads.banner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A splash screen with an ad. An app calls showSplash from the onCreate of the activity that
 * serves as its splash: the activity shows the config's splash view (SplashViewBuilder) while a
 * splash ad loads (SplashLoadListener). Once the ad is ready (SplashPollTask, or the end of its
 * load) it shows in AdOverlayActivity's SplashAdActivity mode (ShowSplashAdTask), the activity
 * finishes, and the ad closes after the config's display time (DisplayTimeoutTask,
 * CloseAdReceiver) unless the user closed it first (SplashAdListener). When the load fails
 * (AdFailureTask) or outlasts the config's load timeout (SplashTimeoutTask), the activity
 * finishes without an ad.
 */
public class SplashScreen {
	/** How often the splash looks whether its ad is ready. */
	static final long POLL_MILLIS = 100;

	final Activity activity;
	/** The application's context, which outlives the activity. */
	final Context context;
	private final SplashConfig config;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final SplashLoadListener loadListener = new SplashLoadListener(this);
	private final SplashPollTask pollTask = new SplashPollTask(this);
	private final Runnable poller = this::poll;
	final AdShowListener adListener = new SplashAdListener(this);
	/** The ad in play, loading and then shown; null once the load has timed out. */
	SplashAd currentAd;
	/** The ad still to be shown; null once shown. */
	SplashAd splashAd;
	boolean waiting;
	boolean timedOut;
	boolean adFailed;
	boolean displaying;
	boolean adDisplayed;
	boolean splashHidden;
	boolean closed;
	boolean destroyed;

	private SplashScreen(Activity activity, SplashConfig config) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.config = config;
	}

	/** Shows the splash in the activity, which finishes when the splash is over. */
	public static void showSplash(Activity activity, SplashConfig config) {
		new SplashScreen(activity, config).start();
	}

	private void start() {
		activity.setContentView(SplashViewBuilder.create(activity, config));
		currentAd = splashAd = new SplashAd(context);
		waiting = true;
		currentAd.load(new AdPreferences(), loadListener);
		handler.postDelayed(new SplashTimeoutTask(this), config.getLoadTimeout().getIndex());
		handler.postDelayed(poller, POLL_MILLIS);
	}

	private void poll() {
		handler.postDelayed(poller, POLL_MILLIS);
		pollTask.run();
	}

	void stopPolling() {
		handler.removeCallbacks(poller);
	}

	/** Whether the ad has loaded and is still to be shown; its page needn't have rendered off screen. */
	boolean isAdReady() {
		return splashAd != null && splashAd.isReady();
	}

	void displaySplash() {
		runGuarded(new ShowSplashAdTask(loadListener));
	}

	/** Runs the task on the UI thread unless the load has timed out by then. */
	void runGuarded(Runnable task) {
		handler.post(new GuardedRunnable(this, task));
	}

	void onSplashDisplayed() {
		adDisplayed = true;
		splashAd = null;
		stopPolling();
		handler.postDelayed(new DisplayTimeoutTask(this), config.getAdDisplayDuration().getIndex());
	}

	void onSplashHidden() {
		finishSplash();
	}

	/** Ends the splash, once: its activity finishes and nothing more of it runs. */
	void finishSplash() {
		if (destroyed) {
			return;
		}
		destroyed = true;
		closed = true;
		handler.removeCallbacksAndMessages(null);
		Logger.log(Log.INFO, "Splash screen finished");
		activity.finish();
	}

	/** The splash's HTML ad, shown in the SplashAdActivity mode. */
	static class SplashAd extends InAppAd {
		SplashAd(Context context) {
			super(context);
			setPlacement(InAppAdType.INAPP_SPLASH);
		}

		@Override
		protected void loadAd(AdPreferences adPreferences, AdLoadListener listener) {
			new AdLoadTask(context, this, getPlacement(), AdUrlType.HTML, adPreferences, listener).execute();
		}

		/** Shows the ad (show()); the listener hears of it, and of its close by the mode's reply. */
		boolean showAd(AdShowListener listener) {
			if (!show()) {
				return false;
			}
			context.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					context.unregisterReceiver(this);
					listener.adHidden(SplashAd.this);
				}
			}, new IntentFilter(SplashAdActivity.CLOSE_REPLY));
			listener.adDisplayed(this);
			return true;
		}

		/** Closes the shown ad through its AdActivity's CloseReceiver. */
		void close() {
			context.sendBroadcast(new Intent(AdActivity.ACTION_CLOSE));
		}
	}
}
