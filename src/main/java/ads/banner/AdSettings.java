/*
 * Holds one ad's display settings (an enabled flag, whether that flag was set on purpose, and an
 * optional position) and carries them across an Android Parcel. create() gives defaults, and the
 * setters keep the derived flags in step. The Parcel constructor must read the four fields in the
 * order writeToParcel writes them.
 */
package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

public class AdSettings implements Parcelable {
    public static final Creator<AdSettings> CREATOR = new AdInfoCreator();

    private boolean enabled;
    /**
     * Only setEnabled makes this true, even when it sets true, so callers can tell a chosen value
     * from the default.
     */
    private boolean explicitlySet;
    /**
     * Follows whether setPosition last got a non-null value. The default constructor assigns a
     * position but leaves this false.
     */
    private boolean positioned;

    private AdPosition position;

    private AdSettings() {
        explicitlySet = false;
        enabled = true;
        positioned = false;
        position = AdPosition.fromName(PositionConfig.DEFAULT_POSITION_NAME);
    }

    /**
     * Reads the three flags and then the position id, in the order writeToParcel writes them.
     */
    public AdSettings(Parcel source) {
        explicitlySet = readFlag(source);
        enabled = readFlag(source);
        positioned = readFlag(source);
        position = AdPosition.fromId(source.readInt());
    }

    public static AdSettings create() {
        return new AdSettings();
    }

    /**
     * Each flag goes out as a one-element boolean array, so readFlag must read into an array of
     * the same length.
     */
    private void writeFlag(Parcel parcel, boolean flag) {
        parcel.writeBooleanArray(new boolean[]{flag});
    }

    private boolean readFlag(Parcel parcel) {
        boolean[] tempArray = new boolean[1];
        parcel.readBooleanArray(tempArray);
        return tempArray[0];
    }

    public void setPosition(AdPosition position) {
        this.position = position;
        if (position != null) {
            positioned = true;
        } else {
            positioned = false;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        explicitlySet = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AdPosition getPosition() {
        return position;
    }

    public boolean isPositioned() {
        return positioned;
    }

    public int describeContents() {
        return 0;
    }

    public boolean isExplicitlySet() {
        return explicitlySet;
    }

    /**
     * Field order must match the Parcel constructor; the position is stored by its id, a cleared
     * one as 0, which reads back unpositioned.
     */
    public void writeToParcel(Parcel dest, int flags) {
        writeFlag(dest, isExplicitlySet());
        writeFlag(dest, isEnabled());
        writeFlag(dest, isPositioned());
        dest.writeInt(getPosition() != null ? getPosition().getId() : 0);
    }
}
