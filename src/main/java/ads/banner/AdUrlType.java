package ads.banner;

/** The ad server's three URLs (AdUrls.getUrl). */
public enum AdUrlType {
	HTML, JSON, METADATA
}
