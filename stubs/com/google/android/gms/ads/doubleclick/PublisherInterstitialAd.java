package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for Google Mobile Ads' interstitial (no ad is fetched): loadAd marks the ad loaded and
 * calls onAdLoaded on the main thread, as an ad arriving does; show, when loaded, clears that and
 * calls onAdClosed, as a closed ad does.
 */
public class PublisherInterstitialAd {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private boolean loaded;

	public PublisherInterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Always succeeds here; a real load can fail and then never calls onAdLoaded.
	 */
	public void loadAd(PublisherAdRequest request) {
		mainHandler.post(new Runnable() {
			@Override public void run() {
				loaded = true;
				if (listener != null) {
					listener.onAdLoaded();
				}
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
		loaded = false;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
