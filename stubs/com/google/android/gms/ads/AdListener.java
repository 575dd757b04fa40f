/*
 * Stand-in for the Google Mobile Ads AdListener: the ad service is not served here. Only the
 * member that ImageActivity overrides. No ad ever loads, so onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
