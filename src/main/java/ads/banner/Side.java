package ads.banner;

/** The side of the screen that a side layout's bar takes. */
public enum Side {
	LEFT, TOP, RIGHT, BOTTOM
}
