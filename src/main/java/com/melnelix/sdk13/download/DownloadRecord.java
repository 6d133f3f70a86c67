/*
 * A plain holder for one download row, with one public field per column that DownloadDao reads or
 * writes.
 */
package com.melnelix.sdk13.download;

class DownloadRecord {

	public String url;
	public String path;
	public int status;
	/**
	 * Stays -1 unless a total size is set.
	 */
	public long totalSize = -1L;
	public long downloadedSize;
	public String mimeType;
	public String fileName;
	public int errorCode;
	public String extra;
	public long lastUpdated;

	public DownloadRecord() {
	}
}
