package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Options of one ad request; the request's ids are the manifest's (SdkUtils.getDevId and
 * getAppId).
 */
public class AdPreferences implements Parcelable {
	public static final Creator<AdPreferences> CREATOR = new AdPreferencesCreator();

	public AdPreferences() {
	}

	AdPreferences(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
