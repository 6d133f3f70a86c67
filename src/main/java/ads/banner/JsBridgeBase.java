package ads.banner;

/** Base of the bridges of pages that say when they are ready. */
public abstract class JsBridgeBase {
	/** The page said it is ready. */
	void onReadyReceived() {
		OffersLog.log(getClass().getSimpleName() + " | ready received", 55);
	}
}
