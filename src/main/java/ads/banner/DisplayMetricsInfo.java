package ads.banner;

/** The screen's metrics as SdkUtils reads them. */
public class DisplayMetricsInfo {
	public float density;
	public int densityDpi;
	public int heightPixels;
	public float scaledDensity;
	public int widthPixels;
	public float xdpi;
	public float ydpi;
}
