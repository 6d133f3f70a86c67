package ads.banner;

import org.json.JSONObject;

/** Hears each slider feed that the slider's flow page hands over. */
interface FeedListener {
	void onFeedReceived(JSONObject feed);
}
