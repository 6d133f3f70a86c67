package com.melnelix.sdk13.model;

/** A notification ad: the offer it shows and its kind (the small icon). */
public class NotificationAd {
	public Account account;
	public int type;
}
