// Stand-in for the Google Mobile Ads class of this name, written for this project so it runs
// without an ad network.
package com.google.android.gms.ads;

/**
 * A request for an ad. It carries nothing, since no ad is ever loaded.
 */
public class AdRequest {

	/** The error code passed to AdListener.onAdFailedToLoad when no ad is available. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static class Builder {

		public Builder() {
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
