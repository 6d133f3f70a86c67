package ads.banner;

import android.os.Parcel;

/** One face of the 3D banner (BannerView.adsItems), made from an AdInfo like a list ad's row. */
public class SecondParcelItem extends ListAdItem {
	public static final Creator CREATOR = new ParcelCreatorSecond();

	public SecondParcelItem(AdInfo ad) {
		super(ad);
	}

	SecondParcelItem(Parcel in) {
		super(in);
	}
}
