/*
 * Rebuilds AdPreferences from a Parcel for Android's Parcelable mechanism.
 */
package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

final class AdPreferencesCreator implements Parcelable.Creator<AdPreferences> {
	public AdPreferences createFromParcel(Parcel in) {
		// Field reading is left entirely to the AdPreferences constructor.
		return new AdPreferences(in);
	}

	public AdPreferences[] newArray(int size) {
		return new AdPreferences[size];
	}
}
