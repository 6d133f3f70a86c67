/*
 * Starts the SDK components and ad manager, opens SettingsActivity over itself, and loads an
 * interstitial from the com.google.ads library. When the user returns here, the interstitial is
 * shown if loaded, otherwise the activity finishes; dismissing it also finishes.
 */
package ads.banner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.melnelix.sdk13.bootstrap.SdkBootstrap;
import com.melnelix.sdk13.rx.SdkLauncher;

public class MainAdActivity extends Activity implements AdListener {
	private InterstitialAd interstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        SdkLauncher.START(this);
        SdkBootstrap.START(this);
		// This activity is stopped behind SettingsActivity, so onRestart runs when the user comes
		// back.
		startActivity(new Intent(this, SettingsActivity.class));

		AppAdManager.init(this);
		AppAdManager.showDelayAd(this);
		
		//interstitial ads
		setupInterstitialAd();
	}
	private void setupInterstitialAd() {
		interstitialAd = new InterstitialAd(this, AdConfig.ADMOB_ID);
		interstitialAd.setAdListener(this);
		AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice(AdConfig.TEST_DEVICE);
		interstitialAd.loadAd(adRequest);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// isReady is false while loading or after a failed load.
		if (interstitialAd.isReady()) {
			interstitialAd.show();
		} else {
			finish();
		}
	}
	
	
	
	@Override
	public void onDismissScreen(Ad ad) {
		// Closing the interstitial also closes this activity.
		finish();
	}

	/**
	 * A failed load is not retried; the next onRestart then finishes the activity.
	 */
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}

	@Override
	public void onReceiveAd(Ad ad) {
		
	}

}
