/*
 * Parcelable factory that rebuilds a SplashConfig through its Parcel constructor and allocates
 * typed arrays.
 */
package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

final class SplashConfigCreator implements Parcelable.Creator<SplashConfig> {

	@Override
	public SplashConfig createFromParcel(Parcel in) {
		return new SplashConfig(in);
	}

	@Override
	public SplashConfig[] newArray(int size) {
		return new SplashConfig[size];
	}

}
