package com.google.android.gms.ads.doubleclick;

/** Stand-in for Google Mobile Ads' interstitial request (no ad service here): carries nothing. */
public class PublisherAdRequest {

	public static class Builder {
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
