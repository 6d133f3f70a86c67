package ads.banner;

import android.os.Parcel;

/** One face of the 3D banner (BannerView.adsItems), made from an AdInfo like a list ad's row. */
public class BannerFaceItem extends ListAdItem {
	public static final Creator CREATOR = new BannerFaceItemCreator();

	public BannerFaceItem(AdInfo ad) {
		super(ad);
	}

	BannerFaceItem(Parcel in) {
		super(in);
	}
}
