package ads.banner;

import java.io.File;

/** The resource manager: fetches media, archives and feeds, and keeps the media cache. */
public final class aM {
	/** The media cache folder. */
	public static String a() {
		File cache = new File(AdManager.getAppContext().getCacheDir(), "resources");
		cache.mkdirs();
		return cache.getPath();
	}

	/** Fetches a media file into the cache, named as FeedParser names it. */
	public static void a(String url, ReportLogger listener) {
		OfferUtils.execute(new ResourceDownloadTask(url, new ResponseFileHandler(a(), OfferUtils.fileNameFor(url) + OfferUtils.fileExtension(url), listener)));
	}

	/** Fetches an archive and unzips it into directory. */
	static void a(String url, String directory, String fileName) {
		OfferUtils.execute(new ResourceDownloadTask(url, new ArchiveFileHandler(directory, fileName, null)));
	}

	/** Fetches a feed; once processed it is kept in FeedCache under key. */
	static void b(String url, String key) {
		OfferUtils.execute(new ResourceDownloadTask(url, new FeedParser.FeedHandler(a(), key, FeedCache.getInstance())));
	}
}
