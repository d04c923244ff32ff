// Stand-in for the Google Mobile Ads class of this name, written for this project so it runs
// without an ad network.
package com.google.android.gms.ads;

/**
 * Receives ad events from an AdView. Every callback does nothing unless overridden.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
