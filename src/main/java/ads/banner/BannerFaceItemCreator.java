package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator type; the covariant returns make unparcelling yield BannerFaceItem instances and
 * BannerFaceItem arrays.
 */
final class BannerFaceItemCreator implements Parcelable.Creator {

    @Override
    public BannerFaceItem createFromParcel(Parcel source) {
        return new BannerFaceItem(source);
    }

    @Override
    public BannerFaceItem[] newArray(int size) {
        return new BannerFaceItem[size];
    }
}
