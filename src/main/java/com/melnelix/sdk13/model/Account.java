package com.melnelix.sdk13.model;

import java.io.Serializable;

/** One offered app: what its list row, preview, download and notifications show and fetch. */
public class Account implements Serializable {
	/** The offer's id: its notifications' id and its files' folder. */
	public int id;
	/** The app's name. */
	public String name;
	/** URL of the icon. */
	public String iconUrl;
	/** URLs of the screenshots, separated by ";". */
	public String screenshotUrls;
	/** The list row's second line. */
	public String subtitle;
	/** Handed on with the finished file; nothing opens it while this is empty. */
	public String packageName;
	/** URL of the web detail page. */
	public String detailUrl;
	/** The preview's title. */
	public String title;
	/** URL of the app's package, which startDownload fetches. */
	public String downloadUrl;
}
