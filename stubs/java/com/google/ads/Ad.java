/*
 * Stand-in for the interstitial ad library (not served by any registry; an ad service is not
 * rebuilt). Only the members that MainAdActivity calls.
 */
package com.google.ads;

/** An ad that reports to an {@link AdListener}. */
public interface Ad {
}
