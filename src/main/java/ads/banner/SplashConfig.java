package ads.banner;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a splash screen (SplashScreen.showSplash) shows and how long it lasts: its theme,
 * orientation, logo and app name (SplashViewBuilder), how long it waits for its ad and how long
 * the ad then stays. A logo other than a bitmap is not kept in a parcel.
 */
public class SplashConfig implements Parcelable {
	public static final Creator<SplashConfig> CREATOR = new SplashConfigCreator();

	/** The splash screen's colours. */
	public enum Theme {
		DEEP_BLUE, SKY, ASHEN_SKY, BLAZE, GLOOMY, OCEAN
	}

	private final Theme theme;
	private final SplashOrientation orientation;
	private final Drawable logo;
	private final String appName;
	private final SplashLoadTimeout loadTimeout;
	private final AdDisplayDuration adDisplayDuration;

	public SplashConfig(Theme theme, SplashOrientation orientation, Drawable logo, String appName,
			SplashLoadTimeout loadTimeout, AdDisplayDuration adDisplayDuration) {
		this.theme = theme;
		this.orientation = orientation;
		this.logo = logo;
		this.appName = appName;
		this.loadTimeout = loadTimeout;
		this.adDisplayDuration = adDisplayDuration;
	}

	SplashConfig(Parcel in) {
		theme = Theme.valueOf(in.readString());
		orientation = SplashOrientation.getByIndex(in.readInt());
		Bitmap bitmap = in.readParcelable(Bitmap.class.getClassLoader());
		logo = bitmap != null ? new BitmapDrawable(Resources.getSystem(), bitmap) : null;
		appName = in.readString();
		loadTimeout = SplashLoadTimeout.getByIndex(in.readLong());
		adDisplayDuration = AdDisplayDuration.getByIndex(in.readLong());
	}

	public Theme getTheme() {
		return theme;
	}

	public SplashOrientation getOrientation() {
		return orientation;
	}

	public Drawable getLogo() {
		return logo;
	}

	public String getAppName() {
		return appName;
	}

	public SplashLoadTimeout getLoadTimeout() {
		return loadTimeout;
	}

	public AdDisplayDuration getAdDisplayDuration() {
		return adDisplayDuration;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(theme.name());
		dest.writeInt(orientation.getIndex());
		dest.writeParcelable(logo instanceof BitmapDrawable ? ((BitmapDrawable) logo).getBitmap() : null, flags);
		dest.writeString(appName);
		dest.writeLong(loadTimeout.getIndex());
		dest.writeLong(adDisplayDuration.getIndex());
	}
}
