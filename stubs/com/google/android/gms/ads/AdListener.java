package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad listener: the events the game listens to. */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
