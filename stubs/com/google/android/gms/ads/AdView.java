// Stand-in for the Google Mobile Ads class of this name, written for this project so it runs
// without an ad network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty view where a banner ad would be. No ad is ever loaded, so loadAd reports
 * ERROR_CODE_NO_FILL to the listener.
 */
public class AdView extends View {

	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Tells the listener, if any, at once that no ad was loaded. */
	public void loadAd(AdRequest adRequest) {
		// This reports no fill at once, while the real AdView fetches an ad asynchronously.
		if (adListener != null)
			adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}
}
