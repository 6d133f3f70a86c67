package com.melnelix.sdk13.zx.download;

/**
 * A download task as its database row stores it (DownloadManager.toRecord).
 */
class DownloadRecord {
	String url;
	/** The local file's path. */
	String filePath;
	/** The task's status. */
	int status;
	/** The total size. */
	int totalSize;
	/** The bytes downloaded. */
	int downloadedSize;
	/** The server's file name. */
	String fileName;
	/** The checksum. */
	String checksum;
	/** 1 to resume with a Range header. */
	int resumeFlag;
	/** The category. */
	String category;
	long timestamp;
}
