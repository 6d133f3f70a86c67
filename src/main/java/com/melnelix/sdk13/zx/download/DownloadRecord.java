package com.melnelix.sdk13.zx.download;

/**
 * A download task as its database row stores it (DownloadManager.toRecord).
 */
class DownloadRecord {
	String url;
	/** The local file's path. */
	String fileName;
	/** The task's status. */
	int type;
	/** The total size. */
	int errorCode;
	/** The bytes downloaded. */
	int state;
	/** The server's file name. */
	String path;
	/** The checksum. */
	String tag;
	/** 1 to resume with a Range header. */
	int retries;
	/** The category. */
	String extra;
	long lastModified;
}
