package ads.banner;

import java.io.File;

/** The resource manager: fetches media, archives and feeds, and keeps the media cache. */
public final class ResourceManager {
	/** The media cache folder. */
	public static String mediaCacheDir() {
		File cache = new File(AdManager.getAppContext().getCacheDir(), "resources");
		cache.mkdirs();
		return cache.getPath();
	}

	/** Fetches a media file into the cache, named as FeedParser names it. */
	public static void fetchMedia(String url, ReportLogger listener) {
		OfferUtils.execute(new ResourceDownloadTask(url, new ResponseFileHandler(mediaCacheDir(), OfferUtils.fileNameFor(url) + OfferUtils.fileExtension(url), listener)));
	}

	/** Fetches an archive and unzips it into directory. */
	static void fetchArchive(String url, String directory, String fileName) {
		OfferUtils.execute(new ResourceDownloadTask(url, new ArchiveFileHandler(directory, fileName, null)));
	}

	/** Fetches a feed; once processed it is kept in FeedCache under key. */
	static void fetchFeed(String url, String key) {
		OfferUtils.execute(new ResourceDownloadTask(url, new FeedParser.FeedHandler(mediaCacheDir(), key, FeedCache.getInstance())));
	}
}
