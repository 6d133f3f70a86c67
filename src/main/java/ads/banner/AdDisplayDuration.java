package ads.banner;

/**
 * How long a splash ad stays on screen, in milliseconds; FOR_EVER is 24 hours.
 */
public enum AdDisplayDuration {
	SHORT(5000L), 
	LONG(10000L),
	FOR_EVER(86400000L);

	private long index;

	private AdDisplayDuration(long index) {
		this.index = index;
	}

	public long getIndex() {
		return index;
	}

	/**
	 * Get the duration by name (string), FOR_EVER if none matches
	 */
	public static AdDisplayDuration getByName(String setting) {
		AdDisplayDuration mode = null;
		mode = FOR_EVER;
		for (AdDisplayDuration m : AdDisplayDuration.values()) {
			// Case-insensitive match; a null setting throws NullPointerException.
			if (m.name().toLowerCase().compareTo(setting.toLowerCase()) == 0) {
				mode = m;
			}
		}
		return mode;
	}

	/**
	 * Get the duration by index (long), SHORT if none matches
	 */
	public static AdDisplayDuration getByIndex(long index) {
		AdDisplayDuration mode = null;
		mode = SHORT;
		for (AdDisplayDuration m : AdDisplayDuration.values()) {
			// Exact match only, e.g. 7000 is not rounded and falls back to SHORT.
			if (m.getIndex() == index) {
				mode = m;
			}
		}
		return mode;
	}
}
