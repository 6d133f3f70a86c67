package com.melnelix.sdk13.zx.model;

import java.io.Serializable;

/**
 * One offered app, as the caller hands it in: what the screens show, the banner or icon image,
 * the APK to download and the item's state. AppUpdateManager stores items in its record lists.
 */
public class AdItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	/** The image (banner or icon) URL. */
	public String url;
	public String title;
	public String subtitle;
	public String status;
	/** Size in KB. */
	public int size;
	/** Seconds before the floating carousel shows its close button. */
	public int duration;
	public String packageName;
	/** The app's name: the "open" notification's text and the item's folder in storage. */
	public String name;
	public int notifyId;
	/** 0 opens the main activity with the link, 1 downloads, 2 reveals the banner's button. */
	public int actionType;
	/** 2 download started, 3 downloaded, 4 installed and reported. */
	public int state;
	/** The APK download URL. */
	public String b;
	/** The middle part of the APK's file name. */
	public String j;
	public String link;

	public String getLink() {
		return link;
	}
}
