package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** One ad of a JSON answer (getads): what it shows and where a click leads. */
public class AdInfo implements Parcelable, JsonConfigurable {
	public static final Creator<AdInfo> CREATOR = new AdInfoParcelCreator();

	private String adId;
	private String title;
	private String description;
	private String imageUrl;
	private String clickUrl;
	private String packageName;
	private String intentDetails;
	private boolean openInWebView;

	public AdInfo() {
	}

	AdInfo(Parcel in) {
		adId = in.readString();
		title = in.readString();
		description = in.readString();
		imageUrl = in.readString();
		clickUrl = in.readString();
		packageName = in.readString();
		intentDetails = in.readString();
		openInWebView = in.readInt() != 0;
	}

	@Override
	public void fromJson(JSONObject json) {
		adId = json.optString("adId", null);
		title = json.optString("title", null);
		description = json.optString("description", null);
		imageUrl = json.optString("imageUrl", null);
		clickUrl = json.optString("clickUrl", null);
		packageName = json.optString("packageName", null);
		JSONObject intent = json.optJSONObject("intentDetails");
		intentDetails = intent == null ? null : intent.toString();
		openInWebView = json.optBoolean("openInWebView", false);
	}

	public String getAdId() {
		return adId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getIntentDetails() {
		return intentDetails;
	}

	public boolean isOpenInWebView() {
		return openInWebView;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(adId);
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(imageUrl);
		dest.writeString(clickUrl);
		dest.writeString(packageName);
		dest.writeString(intentDetails);
		dest.writeInt(openInWebView ? 1 : 0);
	}
}
