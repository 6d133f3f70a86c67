/*
 * Tests MainAdActivity's life cycle under Robolectric. After setup and one second of looper time
 * it has started SettingsActivity. Returning through restart shows an interstitial as a dialog,
 * and the activity finishes once that dialog is dismissed. When it is restarted before any ad is
 * ready, it finishes at once and shows no dialog.
 */
package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainAdActivityTest {
	@Test
	public void opensSettingsThenShowsTheInterstitialOnReturnAndFinishesWhenItCloses() {
		ActivityController<MainAdActivity> main = Robolectric.buildActivity(MainAdActivity.class).setup();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent started = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

		// The full pause, stop, restart, start and resume cycle stands for the user coming back
		// from settings.
		main.pause().stop().restart().start().resume();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertFalse(main.get().isFinishing());

		ad.dismiss();
		ShadowLooper.idleMainLooper();
		assertTrue(main.get().isFinishing());
	}

	@Test
	public void finishesOnRestartWhenNoAdIsReady() {
		ActivityController<MainAdActivity> main = Robolectric.buildActivity(MainAdActivity.class).setup();
		main.pause().stop().restart();
		assertTrue(main.get().isFinishing());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}
}
