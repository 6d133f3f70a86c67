/*
 * Stand-in for the interstitial ad library (not served by any registry; an ad service is not
 * rebuilt). Only the members that MainAdActivity calls.
 */
package com.google.ads;

/** Receives the life-cycle events of an {@link Ad}. */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
