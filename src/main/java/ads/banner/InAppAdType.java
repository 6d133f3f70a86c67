package ads.banner;

public enum InAppAdType {
	/**
	 * Indices start at 1 and are distinct; getByIndex matches on them.
	 */
	INAPP_FULL_SCREEN(1), INAPP_BANNER(2), INAPP_OFFER_WALL(3), INAPP_SPLASH(4), INAPP_OVERLAY(5);

	private int index;

	InAppAdType(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	// Falls back to INAPP_FULL_SCREEN when no type has the given index.
	public static InAppAdType getByIndex(int index) {
		InAppAdType result = INAPP_FULL_SCREEN;
		// No early exit, so if indices were ever duplicated the last match would win.
		for (InAppAdType type : InAppAdType.values()) {
			if (type.getIndex() == index) {
				result = type;
			}
		}
		return result;
	}
}
