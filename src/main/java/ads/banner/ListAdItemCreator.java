package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator type; the covariant return types still produce ListAdItem objects and
 * ListAdItem arrays.
 */
final class ListAdItemCreator implements Parcelable.Creator {

    @Override
    public ListAdItem createFromParcel(Parcel source) {
        return new ListAdItem(source);
    }

    @Override
    public ListAdItem[] newArray(int size) {
        return new ListAdItem[size];
    }
}
