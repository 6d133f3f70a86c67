package ads.banner;

/** How far the offer wall's page has loaded. */
public enum OfferwallState {
	LOADING, ERROR, READY_TO_SHOW
}
