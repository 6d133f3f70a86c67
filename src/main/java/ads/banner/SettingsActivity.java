/*
 * Shows the settings screen from its preference resource and counts each creation as a launch for
 * the rating prompt.
 */
package ads.banner;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The app's settings screen. */
public class SettingsActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(WallpaperResources.prefs);
		new RateDialog(this).appLaunched();
	}
}
