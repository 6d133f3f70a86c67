package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

/** One row of a list ad (PromoManager's items), made from an AdInfo. */
public class ListAdItem implements Parcelable {
	public static final Creator CREATOR = new ListAdItemCreator();

	private final AdInfo ad;

	public ListAdItem(AdInfo ad) {
		this.ad = ad;
	}

	ListAdItem(Parcel in) {
		ad = new AdInfo(in);
	}

	public String getTitle() {
		return ad.getTitle();
	}

	public String getDescription() {
		return ad.getDescription();
	}

	public String getUrl() {
		return ad.getClickUrl();
	}

	public boolean isOpenInWebView() {
		return ad.isOpenInWebView();
	}

	public String getPackageName() {
		return ad.getPackageName();
	}

	public String getIntentDetails() {
		return ad.getIntentDetails();
	}

	public String getImageUrl() {
		return ad.getImageUrl();
	}

	/** The image's cache key. */
	public String getImageId() {
		return ad.getAdId();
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
