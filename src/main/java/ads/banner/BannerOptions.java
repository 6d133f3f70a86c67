/*
 * Holds eight integer banner settings and moves them between SharedPreferences, a Parcel, JSON and
 * a pipe-separated string. Defaults live in the field initializers and are repeated as fallbacks
 * in fromPreferences. The Parcel constructor must read values in the same order that writeToParcel
 * writes them. fromJson applies its keys in independent groups, so a bad group leaves only its own
 * fields at their previous values.
 */
package ads.banner;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use this class if you wish to configure the banners included in the App Wall/Banner Simulated 3D
 * property.  A method is provided below to set the sizes of all the banners included in the AppWall/banners
 */

public class BannerOptions implements Parcelable,JsonConfigurable{

    /**
     * These defaults must match the fallbacks in fromPreferences, or a new object and one read
     * from empty preferences would differ.
     */
    private int width = 300;
    private int height = 50;
    private int probability3D = 90;
    private int timeBetweenFrames = 25;
    private int stepSize = 2;
    private int delayFaceTime = 1000;
    private int adsNumber = 4;
    private int refreshRate = 30000;



    public int getTimeBetweenFrames() {
        return timeBetweenFrames;
    }

    public void setTimeBetweenFrames(int timeBetweenFrames) {
        this.timeBetweenFrames = timeBetweenFrames;
    }

    public BannerOptions() {

    }

    /**
     * Stores both values as given, with no range check.
     */
    public void setSize(int width, int height) {

        this.width = width;
        this.height = height;
    }

   /**
    * Only writes into the editor; the caller must commit or apply it. The keys must match those
    * read in fromPreferences.
    */
   public void saveToPreferences(SharedPreferences.Editor preferencesEditor) {
        preferencesEditor.putInt("BannerOptions.Probability3D", getProbability3D());
        preferencesEditor.putInt("BannerOptions.AdsNumber", getAdsNumber());
        preferencesEditor.putInt("BannerOptions.DelayFaceTime", getDelayFaceTime());
        preferencesEditor.putInt("BannerOptions.Width", getWidth());
        preferencesEditor.putInt("BannerOptions.Height", getHeight());
        preferencesEditor.putInt("BannerOptions.StepSize", getStepSize());
        preferencesEditor.putInt("BannerOptions.TimeBetweenFrames", getTimeBetweenFrames());
        preferencesEditor.putInt("BannerOptions.RefreshRate", getRefreshRate());
    }

    public static BannerOptions fromPreferences( SharedPreferences preferences )
    {
        BannerOptions bannerOptions = new BannerOptions();
        // Absent keys fall back to the field defaults, so empty preferences yield an object equal
        // to new BannerOptions().
        bannerOptions.setSize(preferences.getInt("BannerOptions.Width", 300),preferences.getInt("BannerOptions.Height", 50) );

        bannerOptions.setProbability3D(preferences.getInt("BannerOptions.Probability3D", 90));
        bannerOptions.setAdsNumber(preferences.getInt("BannerOptions.AdsNumber", 4));
        bannerOptions.setDelayFaceTime(preferences.getInt("BannerOptions.DelayFaceTime", 1000));
        bannerOptions.setStepSize(preferences.getInt("BannerOptions.StepSize", 2));
        bannerOptions.setTimeBetweenFrames(preferences.getInt("BannerOptions.TimeBetweenFrames", 25));
        bannerOptions.setRefreshRate(preferences.getInt("BannerOptions.RefreshRate", 30000));

        return bannerOptions;
    }

    public int getStepSize() {

        return stepSize;
    }



    public int getDelayFaceTime() {
        return delayFaceTime;
    }

    public void setDelayFaceTime(int delayFaceTime) {
        this.delayFaceTime = delayFaceTime;
    }


    public void setStepSize(final int stepSize) {
        this.stepSize = stepSize;
    }

    public int getWidth() {
        return width;
    }

    public void setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getHeight() {
        return height;
    }

    public void setRefreshRate(int refreshRate) {
        this.refreshRate = refreshRate;
    }

    /**
     * Compares all eight fields; null or another type is not equal. hashCode is not overridden to
     * match.
     */
    @Override
    public boolean equals(Object o){
        // Also rejects null, because instanceof is false for null.
        if (!(o instanceof BannerOptions)) {
            return false;
        }
        BannerOptions other = (BannerOptions) o;
        return(

                other.getAdsNumber() == getAdsNumber() &&
                        other.getDelayFaceTime() == getDelayFaceTime() &&
                        other.getHeight() == getHeight() &&
                        other.getStepSize()==getStepSize() &&
                        other.getTimeBetweenFrames() == getTimeBetweenFrames() &&
                        other.getWidth() == getWidth() &&
                        other.getRefreshRate() == getRefreshRate() &&
                        other.getProbability3D() == getProbability3D());
    }

    public int getAdsNumber() {
        return adsNumber;
    }

    public void setProbability3D(int probability3D) {
        this.probability3D = probability3D;
    }

    /**
     * Reads in write order: adsNumber, delayFaceTime, width, height, stepSize, timeBetweenFrames,
     * refreshRate, probability3D. Java evaluates arguments left to right, so width is read before
     * height.
     */
    public BannerOptions(Parcel source) {
        setAdsNumber(source.readInt());
        setDelayFaceTime(source.readInt());
        setSize(source.readInt(),source.readInt());
        setStepSize(source.readInt());
        setTimeBetweenFrames(source.readInt());
        setRefreshRate(source.readInt());
        setProbability3D(source.readInt());
    }


    /**
     * Android finds this field by name when it rebuilds instances from a Parcel.
     */
    public static final Creator<BannerOptions> CREATOR = new BannerOptionsCreator();


    @Override
    public void fromJson(JSONObject jsonObject) {
        try {
            // Both keys must be present. If "height" is missing, getInt throws before setSize
            // runs, so width keeps its old value too.
            setSize(jsonObject.getInt("width"), jsonObject.getInt("height"));
        } catch (JSONException e) {
            Logger.log(6, "StartAppWall.BannerOptionsError parsing width & Height");
        }
        try {
            setProbability3D(jsonObject.getInt("probability3D"));
        } catch (JSONException e) {
            Logger.log(6, "StartAppWall.BannerOptionsError in General Banner Options values in JSON");
        }
        // These four are set one at a time. If "stepSize" is missing, adsNumber and delayFaceTime
        // are already updated, but stepSize and timeBetweenFrames keep their old values.
        try {
            setAdsNumber(jsonObject.getInt("adsNumber"));
            setDelayFaceTime(jsonObject.getInt("delayFaceTime"));
            setStepSize(jsonObject.getInt("stepSize"));
            setTimeBetweenFrames(jsonObject.getInt("timeBetweenFrames"));
        } catch (JSONException e) {
            Logger.log(6, "StartAppWall.BannerOptionsError in Banner3D Option values in JSON");
        }
        try {
            setRefreshRate(jsonObject.getInt("refreshRate"));
        } catch (JSONException e) {
            Logger.log(6, "StartAppWall.BannerOptionsError in Regular Banner Option values in JSON");
        }
    }

    public int getRefreshRate() {
        return refreshRate;
    }

    public int getProbability3D() {
        return probability3D;
    }

    @Override
    public String toString() {
        // The field order differs from the Parcel order. With defaults this gives
        // "300|50|90|25|2|1000|4|30000".
        return width + "|" + height + "|" + probability3D + "|" + timeBetweenFrames + "|"
                + stepSize + "|" + delayFaceTime + "|" + adsNumber + "|" + refreshRate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor; a change to either one must
        // also be made in the other.
        dest.writeInt(adsNumber);
        dest.writeInt(delayFaceTime);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(stepSize);
        dest.writeInt(timeBetweenFrames);
        dest.writeInt(refreshRate);
        dest.writeInt(probability3D);
    }
}
