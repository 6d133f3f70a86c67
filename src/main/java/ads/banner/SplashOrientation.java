package ads.banner;

/**
 * Splash layout orientation; the index values 1 to 3 are what getByIndex looks up.
 */
public enum SplashOrientation {
	PORTRAIT(1), 
	LANDSCAPE(2),
	AUTO(3); 

	private int index;

	private SplashOrientation(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Get the orientation by name (string), PORTRAIT if none matches
	 */
	public static SplashOrientation getByName(String setting) {
		SplashOrientation mode = null;
		mode = PORTRAIT;
		for (SplashOrientation m : SplashOrientation.values()) {
			// Case-insensitive match; a null setting throws NullPointerException.
			if (m.name().toLowerCase().compareTo(setting.toLowerCase()) == 0) {
				mode = m;
			}
		}
		return mode;
	}

	/**
	 * Get the orientation by index (int), PORTRAIT if none matches
	 */
	public static SplashOrientation getByIndex(int index) {
		SplashOrientation mode = null;
		mode = PORTRAIT;
		for (SplashOrientation m : SplashOrientation.values()) {
			// Values other than 1, 2 or 3 fall back to PORTRAIT.
			if (m.getIndex() == index) {
				mode = m;
			}
		}
		return mode;
	}
}
