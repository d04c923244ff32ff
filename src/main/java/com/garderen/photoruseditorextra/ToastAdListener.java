package com.garderen.photoruseditorextra;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener whose callbacks do nothing except log when an ad is closed.
 */
public class ToastAdListener extends AdListener {

	private Context mContext;

	/**
	 *
	 * @param context
	 *            context this listener belongs to
	 */
	public ToastAdListener(Context context) {
		mContext = context;
	}

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
	}

	/**
	 * Called before an ad is opened.
	 */
	@Override
	public void onAdOpened() {
	}

	/**
	 * Handles when ad is closed or dismissed
	 */
	@Override
	public void onAdClosed() {
		// Printed to stdout only, with no toast shown.
		System.out.println("ads colsed from toastAdListener");
	}

	/**
	 * Handles when leaving the application
	 */
	@Override
	public void onAdLeftApplication() {
	}

}
