/*
 * Raw Parcelable.Creator that rebuilds OfferHolder.ParcelableOffer objects from a Parcel and
 * allocates arrays of them, so both methods are typed as returning Object.
 */
package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

final class OfferParcelCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new OfferHolder.ParcelableOffer(parcel);
    }
    public Object[] newArray(int size) {
        return new OfferHolder.ParcelableOffer[size];
    }
}
