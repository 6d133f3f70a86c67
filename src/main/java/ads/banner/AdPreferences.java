package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Options of one ad request. The ids default to the manifest's (SdkUtils.getDevId and getAppId)
 * when not set here.
 */
public class AdPreferences implements Parcelable {
	public static final Creator<AdPreferences> CREATOR = new ParcelCreatorFourth();

	private String publisherId;
	private String productId;

	public AdPreferences() {
	}

	public AdPreferences(String publisherId, String productId) {
		this.publisherId = publisherId;
		this.productId = productId;
	}

	AdPreferences(Parcel in) {
		publisherId = in.readString();
		productId = in.readString();
	}

	public String getPublisherId() {
		return publisherId;
	}

	public String getProductId() {
		return productId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(publisherId);
		dest.writeString(productId);
	}
}
