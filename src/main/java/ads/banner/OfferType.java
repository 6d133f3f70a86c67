package ads.banner;

/** How an offer is taken: a store page, a paid click, or an APK download. */
public enum OfferType {
	OFFER_TYPE_MARKET("market"),
	OFFER_TYPE_CPC("cpc"),
	OFFER_TYPE_APK_DOWNLOAD("apk_download");

	private final String type;

	OfferType(String type) {
		this.type = type;
	}

	/** The offer type of a feed's "type"; an unknown one throws IllegalArgumentException. */
	public static OfferType fromString(String type) {
		for (OfferType offerType : values()) {
			if (offerType.type.equals(type)) {
				return offerType;
			}
		}
		throw new IllegalArgumentException("No offer type " + type);
	}
}
