package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' banner request (no ad service here): carries nothing. */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
