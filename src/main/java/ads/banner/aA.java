package ads.banner;

import android.content.Context;

/**
 * The device's unique id (its advertising id): the stored one at once, a fresh one fetched in the
 * background by init.
 */
public final class aA {
	private static aA instance;

	/** app context */
	public Context a;
	/** where the fetch stands */
	public AdIdStatus c;
	/** the id, or null while none was had */
	public String d;

	public static synchronized aA a() {
		if (instance == null) {
			instance = new aA();
		}
		return instance;
	}

	/** Reads the stored id and starts the fetch of the current one. */
	void init(Context context) {
		a = context;
		d = OfferUtils.prefs(context).getString("unique_id", null);
		c = AdIdStatus.FETCHING;
		OffersLog.log("UniqueIDHelper , init() | stored id:" + d, 55);
		OfferUtils.execute(new DataLoadTask(context, new UniqueIdFetchCallback(this, System.currentTimeMillis())));
	}

	void saveId(String id) {
		OfferUtils.prefs(a).edit().putString("unique_id", id).commit();
	}

	/** The fetch has ended, either way. */
	public void e() {
		OffersLog.log("UniqueIDHelper | fetch " + c + " , id:" + d, 55);
	}
}
