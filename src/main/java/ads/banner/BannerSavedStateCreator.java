/*
 * Rebuilds the BannerSavedState that BannerHolder saves and restores, through its Parcel
 * constructor; newArray returns an array of nulls.
 */
package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerSavedStateCreator implements Parcelable.Creator<BannerSavedState> {
	public BannerSavedState createFromParcel(Parcel in) {
		return new BannerSavedState(in);
	}

	public BannerSavedState[] newArray(int size) {
		return new BannerSavedState[size];
	}
}
