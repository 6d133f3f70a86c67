package ads.banner;

import android.content.Context;

/**
 * The device's unique id (its advertising id): the stored one at once, a fresh one fetched in the
 * background by init.
 */
public final class UniqueIdHelper {
	private static UniqueIdHelper instance;

	/** app context */
	public Context context;
	/** where the fetch stands */
	public AdIdStatus status;
	/** the id, or null while none was had */
	public String id;

	public static synchronized UniqueIdHelper getInstance() {
		if (instance == null) {
			instance = new UniqueIdHelper();
		}
		return instance;
	}

	/** Reads the stored id and starts the fetch of the current one. */
	void init(Context context) {
		this.context = context;
		id = OfferUtils.prefs(context).getString("unique_id", null);
		status = AdIdStatus.FETCHING;
		OffersLog.log("UniqueIDHelper , init() | stored id:" + id, 55);
		OfferUtils.execute(new DataLoadTask(context, new UniqueIdFetchCallback(this, System.currentTimeMillis())));
	}

	void saveId(String id) {
		OfferUtils.prefs(context).edit().putString("unique_id", id).commit();
	}

	/** The fetch has ended, either way. */
	public void onFetchEnded() {
		OffersLog.log("UniqueIDHelper | fetch " + status + " , id:" + id, 55);
	}
}
