package com.melnelix.sdk13.model;

import java.io.Serializable;

/** One offered app: what its list row, preview, download and notifications show and fetch. */
public class Account implements Serializable {
	/** The offer's id: its notifications' id and its files' folder. */
	public int userId;
	/** The app's name. */
	public String nickname;
	/** URL of the icon. */
	public String phone;
	/** URLs of the screenshots, separated by ";". */
	public String address;
	/** The list row's second line. */
	public String country;
	/** Handed on with the finished file; nothing opens it while this is empty. */
	public String region;
	/** URL of the web detail page. */
	public String sessionToken;
	/** The preview's title. */
	public String signature;
	/** URL of the app's package, which startDownload fetches. */
	public String downloadUrl;
}
