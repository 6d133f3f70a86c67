/*
 * Parcelable creator that rebuilds SecondParcelItem objects from a Parcel and allocates
 * SecondParcelItem arrays of a requested size.
 */
package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreatorSecond implements Parcelable.Creator {

    /**
     * The Creator is raw, but the covariant return types still give callers SecondParcelItem.
     */
    @Override
    public SecondParcelItem createFromParcel(Parcel source) {
        return new SecondParcelItem(source);
    }

    @Override
    public SecondParcelItem[] newArray(int size) {
        return new SecondParcelItem[size];
    }
}
