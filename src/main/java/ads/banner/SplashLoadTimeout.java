package ads.banner;

/**
 * How long the splash waits for an ad to load, in milliseconds.
 */
public enum SplashLoadTimeout {
	REGULAR(3 * 1000),
	SHORT(2 * 1000), 
	LONG(5 * 1000); 

	private long index;

	private SplashLoadTimeout(int index) {
		this.index = index;
	}

	public long getIndex() {
		return index;
	}

	/**
	 * Get the timeout by name (string), LONG if none matches
	 */
	public static SplashLoadTimeout getByName(String setting) {
		SplashLoadTimeout mode = null;
		mode = LONG;
		for (SplashLoadTimeout m : SplashLoadTimeout.values()) {
			// Case-insensitive match; a null setting throws NullPointerException.
			if (m.name().toLowerCase().compareTo(setting.toLowerCase()) == 0) {
				mode = m;
			}
		}
		return mode;
	}

	/**
	 * Get the timeout by index (long), SHORT if none matches
	 */
	public static SplashLoadTimeout getByIndex(long index) {
		SplashLoadTimeout mode = null;
		mode = SHORT;
		for (SplashLoadTimeout m : SplashLoadTimeout.values()) {
			// Only 2000, 3000 or 5000 match; any other value gives SHORT.
			if (m.getIndex() == index) {
				mode = m;
			}
		}
		return mode;
	}
}
