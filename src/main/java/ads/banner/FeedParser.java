package ads.banner;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class FeedParser {
    public static final class FeedHandler extends ResponseFileHandler {

	FeedHandler(String directory, String fileName, ReportLogger listener) {
	    super(directory, fileName, listener);
	}

	@Override
	public final boolean handleResponse(HttpResponse response) {
	    boolean result;
	    try {
		InputStream inputStream = response.getEntity().getContent();
		Header contentEncoding = response.getFirstHeader(HTTP.CONTENT_ENCODING);
		if (contentEncoding != null
			&& contentEncoding.getValue().equalsIgnoreCase("gzip")) {
		    inputStream = new GZIPInputStream(inputStream);
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		StringBuilder builder = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
		    // readLine drops line terminators, so one is added back to keep tokens from adjacent
		    // lines apart.
		    builder.append(line).append("\n");
		}
		reader.close();
		JSONTokener tokener = new JSONTokener(builder.toString());
		JSONObject feed = new JSONObject(tokener);
		
		// A missing id is only reported; parsing and processing continue without it.
		String id = feed.optString("id", null);
		if (id == null) {
		    Context context = AdManager.getAppContext();
		    OfferUtils.reportError(context, AdManager.class.getName(), "Feed is missing field 'id'");
		}

		JSONArray ads = feed.optJSONArray("ads");
		boolean validFeed = (ads != null && ads.length() > 0);
		if (!validFeed) {
		    Context context = AdManager.getAppContext();
		    OfferUtils.reportError(context, AdManager.class.getName(),
			    String.format("Feed ads are invalid (%s)",
				    ads == null ? "missing" : "empty"));
		}
		
		// The && skips processFeed when ads is missing or empty, so processFeed can assume a
		// non-empty ads array.
		boolean isSuccess = validFeed && processFeed(feed);
		if (listener != null) {
		    listener.logJsonEvent(feed, name, isSuccess);
		}
		// Parsing succeeded, so the handler returns true even when the ads check or processFeed
		// failed; that outcome reaches the listener only through isSuccess.
		result = true;
		
		
	    } catch (Exception e) {
		if (listener != null) {
		    listener.logError(name, e);
		}
		result = false;
	    }
	    
	    return result;
	}

	private boolean processFeed(JSONObject feed) {
	    boolean success = true;
	    try {
		JSONArray feedExtras = feed.optJSONArray("extra");
		processExtras(feed, feedExtras);

		JSONObject expirations = feed.optJSONObject("expirations");
		if (expirations == null) {
		    expirations = new JSONObject();
		    // The new object is stored in the feed so that the absolute times written below end up
		    // in it.
		    feed.putOpt("expirations", expirations);
		}

		long now = System.currentTimeMillis();
		long expirationTimeSoft = expirations.optLong("soft_expiration", -1);
		long expirationTimeHard = expirations.optLong("hard_expiration", -1);
		OffersLog.log("FeedExpiration | processed feed. expirationTimeSoft:" +
			expirationTimeSoft + " , expirationTimeHard:" +
			expirationTimeHard, 55);
		// Absent or non-positive values become -1; positive values are offsets added to now, e.g.
		// soft 3600000 at now 1000 gives 3601000.
		if (expirationTimeSoft <= 0) {
		    expirationTimeSoft = -1;
		}
		if (expirationTimeHard <= 0) {
		    expirationTimeHard = -1;
		}
		expirationTimeHard = expirationTimeHard != -1 ? now + expirationTimeHard
			: -1;
		expirationTimeSoft = expirationTimeSoft != -1 ? now + expirationTimeSoft
			: -1;

		expirations.putOpt("soft_expiration", expirationTimeSoft);
		expirations.putOpt("hard_expiration", expirationTimeHard);

		// defaults to one day
		mediaExpiration = expirations.optLong("media_expiration", 86400000L);

		// The flag is static, so cleanup runs once for all handlers, using the mediaExpiration of
		// the first feed processed; it must follow the assignment above.
		if (!expirationChecked) {
		    cleanupCache();
		    expirationChecked = true;
		}

		JSONArray ads = feed.optJSONArray("ads");
		JSONArray validAds = new JSONArray();

		// validAds receives the same ad objects, so the changes below show up in it; an entry that
		// is not an object throws and marks the whole feed as failed.
		for (int i = 0; i < ads.length(); i++) {
		    JSONObject ad = ads.optJSONObject(i);
		    validAds.put(ad);
		    String img = ad.optString("img");
		    String coverImg = ad.optString("cover_img");
		    // An empty URL resolves to null, and putOpt with null leaves the ad's original value
		    // unchanged.
		    img = resolveMediaUrl(img);
		    coverImg = resolveMediaUrl(coverImg);

		    ad.putOpt("img", img);
		    ad.putOpt("cover_img", coverImg);
		    JSONArray extras = ad.optJSONArray("extra");
		    processExtras(ad, extras);
		}

		feed.put("ads", validAds);
	    } catch (Exception e) {
		success = false;
		if (listener != null) {
		    listener.logError(name, e);
		}
	    }

	    return success;
	}

	/**
	 * Each extra needs string fields value, name and type. Media types are stored on the owner as
	 * cache paths, other types as plain fields, and "report" entries are kept. A missing field
	 * stops the loop and leaves entries copied so far in place.
	 */
	private void processExtras(JSONObject ad, JSONArray extras) {
	    if (extras != null) {
		try {
		    JSONArray forReport = new JSONArray();
		    for (int j = 0; j < extras.length(); j++) {
			JSONObject extra = extras.optJSONObject(j);
			String extraValue = extra.getString("value");
			String extraName = extra.getString("name");
			String extraType = extra.getString("type");

			boolean isMediaType = "img".equalsIgnoreCase(extraType)
				|| "audio".equalsIgnoreCase(extraType)
				|| "video".equalsIgnoreCase(extraType)
				|| "file".equalsIgnoreCase(extraType);

			if (isMediaType) {
			    extraValue = resolveMediaUrl(extraValue);
			    ad.putOpt(extraName, extraValue);
			} else if ("report".equalsIgnoreCase(extraType)) {
			    forReport.put(extra);
			} else {
			    ad.putOpt(extraName, extraValue);
			}
		    }
		    
		    // Afterwards "extra" holds only report entries, e.g. [{name:title,type:text,value:Hi},
		    // {type:report}] gives title=Hi and extra=[{type:report}].
		    ad.remove("extra");
		    ad.put("extra", forReport);
		} catch (JSONException e) {
		    if (listener != null) {
			listener.logError(name, e);
		    }
		}
	    }
	}

	private String resolveMediaUrl(String mediaUrl) {
	    String cacheFilePath = null;
	    if (TextUtils.isEmpty(mediaUrl)) {
		return cacheFilePath;
	    }
	    String extension = OfferUtils.fileExtension(mediaUrl);
	    String prefix = OfferUtils.fileNameFor(mediaUrl);
	    String saveName = prefix + extension;
	    String filePath = ResourceManager.mediaCacheDir() + "/" + saveName;
	    File cachedFile = new File(filePath);
	    if (!cachedFile.exists()) {
		ResourceManager.fetchMedia(mediaUrl, listener);
	    } else {
		cachedFile.setLastModified(System.currentTimeMillis());
		OffersLog.log(
			"ResourceManager |  resource: " + saveName +
				" is already here - updated timestamp",
			55);
	    }

	    cacheFilePath = "file://" + filePath;
	    return cacheFilePath;
	}

	private void cleanupCache() {
	    long now = System.currentTimeMillis();
	    File cacheDir = new File(ResourceManager.mediaCacheDir());
	    if (cacheDir.exists()) {
		File[] cachedFiles = cacheDir.listFiles();
		for (File cachedFile : cachedFiles) {
		    long lastUsed = cachedFile.lastModified();
		    // A file is deleted only when its last-modified time is more than mediaExpiration
		    // milliseconds old.
		    if (now - lastUsed > mediaExpiration) {
			cachedFile.delete();
		    }
		}
	    }
	}

	private long mediaExpiration;
	private static boolean expirationChecked = false;
    }
}
