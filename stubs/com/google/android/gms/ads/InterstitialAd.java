package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not served here). A load
 * prints its unit and test devices and completes when the main thread's queue next runs;
 * showing a loaded ad prints a line, opens it and, as if the user dismissed it, closes it.
 */
public class InterstitialAd {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Never fails and never calls onAdLoaded, unlike the SDK, whose load reports its result
	 * through the listener.
	 */
	public void loadAd(AdRequest request) {
		System.out.println("InterstitialAd: loading " + adUnitId + ", test devices " + request.testDevices);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		System.out.println("InterstitialAd: showing " + adUnitId);
		loaded = false;
		if (adListener != null) {
			adListener.onAdOpened();
			adListener.onAdClosed();
		}
	}
}
