package com.melnelix.sdk13.core.constants;

import com.melnelix.sdk13.core.AdManager;
import com.melnelix.sdk13.ja.util.ResourceUtil;

/** Names the family's download table, files and carrier proxies use. */
public class StringConstants {
	// Columns of the download table.
	public static String columnId = "_id";
	public static String columnUrl = "url";
	public static String columnPath = "path";
	public static String columnDownloadedSize = "downloaded_size";
	public static String columnTotalSize = "total_size";
	public static String columnStatus = "status";
	public static String columnMimeType = "mime_type";
	public static String columnFileName = "file_name";
	public static String columnErrorCode = "error_code";
	public static String columnExtra = "extra";
	public static String columnLastUpdated = "last_updated";

	/** One download is its URL and its file. */
	public static String whereClause = columnUrl + "=? AND " + columnPath + "=?";

	/** Suffix of the part-file a download writes before it is complete. */
	public static String markerSuffix = ".part";

	/** Type of the view intent for a downloaded file (the offered apps' packages). */
	public static String mimeType = "application/vnd.android.package-archive";

	/** Asset whose first line holds the default number. */
	public static String defaultAssetName = "default_id";

	public static String errorPrefix = "invalid nine-patch div count: ";

	// Carrier WAP access points whose traffic goes through a proxy. The proxy host is string 40,
	// the one the family's HttpClientFactory uses for the same access points.
	public static String PRIMARY_PROXY_APN = "cmwap";
	public static String SECONDARY_PROXY_APN = "3gwap";
	public static String TERTIARY_PROXY_APN = "uniwap";
	// The fourth access point and its proxy host are not named: left empty, so no access point name matches.
	public static String ALT_PROXY_APN = "";
	public static String PRIMARY_PROXY_HOST = ResourceUtil.getString(AdManager.appContext, 40);
	public static String ALT_PROXY_HOST = "";
}
