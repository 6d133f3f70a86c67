/*
 * Lets Android recreate AdInfo objects from a Parcel, as Parcelable.Creator requires.
 */
package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

final class AdInfoParcelCreator implements Parcelable.Creator<AdInfo> {

    @Override
    public AdInfo createFromParcel(Parcel source) {
        return new AdInfo(source);
    }

    @Override
    public AdInfo[] newArray(int size) {
        // Slots start null; only the array itself is allocated here.
        return new AdInfo[size];
    }

}
