package ads.banner;

/** The family's placements, as a ReadyListener hears of them. */
public enum AdUnit {
	STICKEEZ
}
