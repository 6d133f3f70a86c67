/*
 * Tests the rate-app dialog that opening SettingsActivity can show, with all its state in the
 * "rate_dialog" preferences. The tests set the launch counter and first-launch time, open the
 * activity, and check whether a dialog appeared, what its buttons do, and what they write back.
 */
package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
	private SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; the dialog reads and writes launch_counter, first_launch and
		// not_show_again here.
		return RuntimeEnvironment.getApplication().getSharedPreferences("rate_dialog", 0);
	}

	/** Sets the prefs as a user's would be after many launches over a long time. */
	private void dueNextLaunch() {
		// Both conditions are met at once: the counter already holds the threshold and the first
		// launch lies one millisecond past the waiting time; commit writes both values before the
		// activity reads them.
		prefs().edit().putInt("launch_counter", RateDialog.LAUNCHES_UNTIL_PROMPT)
				.putLong("first_launch", System.currentTimeMillis() - RateDialog.MILLIS_UNTIL_PROMPT - 1).commit();
	}

	private AlertDialog openSettings() {
		Robolectric.buildActivity(SettingsActivity.class).setup();
		ShadowLooper.idleMainLooper();
		// Returns null when no dialog has been shown, which the tests use to mean the prompt was
		// skipped.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void showsWhenDueAndRateNowOpensTheStoreAndStopsIt() {
		dueNextLaunch();
		AlertDialog dialog = openSettings();
		assertTrue(dialog.isShowing());
		assertEquals("Ads Banner", ((TextView) dialog.findViewById(IdRes.app_title)).getText().toString());
		assertTrue(dialog.findViewById(IdRes.message) instanceof TextView);
		assertTrue(dialog.findViewById(IdRes.do_not_show) instanceof CheckBox);

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=ads.banner", market.getDataString());
		assertTrue(prefs().getBoolean("not_show_again", false));

		// Clears the recorded dialogs so that a null from openSettings shows that no new dialog
		// was opened.
		ShadowAlertDialog.reset();
		dueNextLaunch();
		assertNull(openSettings());
	}

	@Test
	public void notShownBeforeItIsDue() {
		// Only the counter is set here, with no first_launch, so the time condition is not met;
		// the launch still adds one, LAUNCHES_UNTIL_PROMPT becoming LAUNCHES_UNTIL_PROMPT + 1.
		prefs().edit().putInt("launch_counter", RateDialog.LAUNCHES_UNTIL_PROMPT).commit();
		assertNull(openSettings());
		assertEquals(RateDialog.LAUNCHES_UNTIL_PROMPT + 1, prefs().getInt("launch_counter", 0));
	}

	@Test
	public void laterResetsTheCountersAndTheCheckboxOptsOut() {
		dueNextLaunch();
		AlertDialog dialog = openSettings();
		((CheckBox) dialog.findViewById(IdRes.do_not_show)).setChecked(true);
		// "Later" resets the counter to 0 and the first launch to about now, within 60 seconds,
		// while the checked box still sets not_show_again.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertEquals(0, prefs().getInt("launch_counter", -1));
		assertTrue(System.currentTimeMillis() - prefs().getLong("first_launch", 0) < 60000);
		assertTrue(prefs().getBoolean("not_show_again", false));
	}
}
