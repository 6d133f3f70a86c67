package ads.banner;

/** The side of the screen that a side layout's bar takes. */
public enum aj {
	LEFT, TOP, RIGHT, BOTTOM
}
