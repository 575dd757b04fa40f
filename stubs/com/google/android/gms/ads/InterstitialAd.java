/*
 * Stand-in for the Google Mobile Ads InterstitialAd: the ad service is not served here. Only the
 * members that ImageActivity calls. No ad ever loads: loadAd fetches nothing, the listener's
 * onAdLoaded is never called, isLoaded stays false and show has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Stays false; real ads turn true.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
