package ads.banner;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * Shows a loaded in-app ad full screen, started by the ad's show(): a splash ad in the
 * SplashAdActivity mode, another HTML ad in the DefaultAdInfo mode, a list ad in the
 * PlainAdActivity mode. It also ends when an overlay window of the ads goes
 * (DismissActivityReceiver).
 */
public class AdOverlayActivity extends Activity {
	private AdActivity mode;
	private final DismissActivityReceiver dismissReceiver = new DismissActivityReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra("placement", 0) == InAppAdType.INAPP_SPLASH.getIndex()) {
			mode = new SplashAdActivity();
		} else {
			mode = getIntent().hasExtra("html") ? new DefaultAdInfo() : new PlainAdActivity();
		}
		mode.create(this);
		dismissReceiver.setActivity(this);
		registerReceiver(dismissReceiver, new IntentFilter(OverlayView.DISMISS_ACTIVITY));
	}

	@Override
	public void onBackPressed() {
		mode.close();
	}

	@Override
	public void finish() {
		super.finish();
		mode.disableTransitionAnimation();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(dismissReceiver);
		mode.destroy();
		super.onDestroy();
	}
}
