/*
 * Holds only these two callbacks; the real AdListener also has onAdLoaded and onAdFailedToLoad.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (an ad service, not served here): the
 * callbacks the library overrides, doing nothing by themselves.
 */
public abstract class AdListener {

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
