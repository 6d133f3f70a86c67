/*
 * Stand-in for the interstitial ad library (not served by any registry; an ad service is not
 * rebuilt). Only the members that MainAdActivity calls.
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

/** The options of one ad request. */
public class AdRequest {
	/** Why a request failed. */
	public enum ErrorCode {
		NO_FILL, NETWORK_ERROR, INTERNAL_ERROR, INVALID_REQUEST
	}

	final Set<String> testDevices = new HashSet<String>();

	public AdRequest addTestDevice(String device) {
		testDevices.add(device);
		return this;
	}
}
