/*
 * Parcelable creator that rebuilds FirstParcelItem objects from a Parcel and allocates
 * FirstParcelItem arrays of a requested size.
 */
package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreatorFirst implements Parcelable.Creator {

    @Override
    public FirstParcelItem createFromParcel(Parcel source) {
        // The Parcel constructor must read values in the order they were written.
        return new FirstParcelItem(source);
    }

    @Override
    public FirstParcelItem[] newArray(int size) {
        return new FirstParcelItem[size];
    }
}
