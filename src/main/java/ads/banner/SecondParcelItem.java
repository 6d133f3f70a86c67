package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

/** One face of the 3D banner (BannerView.adsItems), made from an AdInfo. */
public class SecondParcelItem implements Parcelable {
	public static final Creator CREATOR = new ParcelCreatorSecond();

	private final AdInfo ad;

	public SecondParcelItem(AdInfo ad) {
		this.ad = ad;
	}

	SecondParcelItem(Parcel in) {
		ad = new AdInfo(in);
	}

	public String getTitle() {
		return ad.getTitle();
	}

	public String getDescription() {
		return ad.getDescription();
	}

	public String getImageUrl() {
		return ad.getImageUrl();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ad.writeToParcel(dest, flags);
	}
}
