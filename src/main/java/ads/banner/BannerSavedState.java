/*
 * Saves and restores a banner view's state, its type and its first-time flag, alongside the
 * superclass state. writeToParcel writes two ints after the superclass state, and the Parcel
 * constructor reads them back in the same order.
 */
package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class BannerSavedState extends View.BaseSavedState {
	public boolean bFirstTime;
	public BannerType type;

    BannerSavedState(Parcelable superState) {
        super(superState);
    }

    /**
     * Constructor called from {@link #CREATOR}
     */
    BannerSavedState(Parcel in) {
        super(in);
        // Only 2 decodes to THREED; 1 or any other int falls back to REGULAR.
        type = (in.readInt()==2) ? BannerType.THREED : BannerType.REGULAR;
        bFirstTime = (in.readInt() == 1) ? true : false;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        int bit1 = (bFirstTime) ? 1 : 0;
        out.writeInt(type == BannerType.THREED ? 2 : 1);
        out.writeInt(bit1);
        
    }

    @SuppressWarnings("hiding")
    public static final Parcelable.Creator<BannerSavedState> CREATOR
            = new BannerSavedStateCreator();

}
