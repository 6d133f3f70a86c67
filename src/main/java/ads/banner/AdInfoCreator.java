/*
 * Rebuilds AdSettings objects from a Parcel for Android's Parcelable machinery. The untyped
 * createFromParcel and newArray simply delegate to the typed create and createArray.
 */
package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

final class AdInfoCreator implements Parcelable.Creator {
    public AdSettings create(Parcel source) {
        return new AdSettings(source);
    }

    public AdSettings[] createArray(int size) {
        return new AdSettings[size];
    }

    public Object createFromParcel(Parcel source) {
        return create(source);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }
}
