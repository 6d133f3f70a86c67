package ads.banner;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The feed cache: the feeds fetched through ResourceManager (a processed feed reaches it as the feed handler's
 * listener) and those the flow pages hand over, by key ("offerwall-feed", "slider-feed").
 */
public final class FeedCache implements ReportLogger {
	private static FeedCache instance;
	private final Map<String, Object> feeds = new HashMap<String, Object>();

	public static synchronized FeedCache getInstance() {
		if (instance == null) {
			instance = new FeedCache();
		}
		return instance;
	}

	/** Keeps a feed as the page gave it. */
	public synchronized void put(String key, String feed) {
		feeds.put(key, feed);
	}

	/** The feed kept under key; an empty one while there is none. */
	public synchronized Object get(String key) {
		Object feed = feeds.get(key);
		return feed != null ? feed : new JSONObject();
	}

	/** Keeps a parsed feed and tells its listeners through done. */
	public void put(String feedType, JSONObject feed, Activatable done) {
		synchronized (this) {
			feeds.put(feedType, feed);
		}
		done.setActive(true);
	}

	/** A fetched feed, processed: kept if it is valid. */
	@Override
	public void logJsonEvent(JSONObject feed, String key, boolean valid) {
		OffersLog.log("FeedCache | " + key + " fetched, valid:" + valid, 55);
		if (valid) {
			synchronized (this) {
				feeds.put(key, feed);
			}
		}
	}

	@Override
	public void logError(String key, Exception e) {
		OffersLog.log("FeedCache | " + key + " failed: " + e, 55);
	}

	@Override
	public void logCode(String key, int code) {
		OffersLog.log("FeedCache | " + key + " failed, HTTP " + code, 55);
	}

	@Override
	public void logFlag(String name, boolean saved) {
		OffersLog.log("FeedCache | " + name + " saved:" + saved, 55);
	}

	@Override
	public void logMessage(String name) {
		OffersLog.log("FeedCache | saving " + name, 55);
	}

	@Override
	public void logJson(JSONObject json) {
	}
}
