/*
 * Rebuilds a BannerOptions from a Parcel through its Parcel constructor; newArray returns an array
 * of nulls.
 */
package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerOptionsCreator implements Parcelable.Creator<BannerOptions> {
	public BannerOptions createFromParcel(Parcel in) {
		return new BannerOptions(in);
	}

	public BannerOptions[] newArray(int size) {
		return new BannerOptions[size];
	}
}
