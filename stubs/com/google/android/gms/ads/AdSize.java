package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' banner sizes: the full width and a height in dp. */
public class AdSize {

	/**
	 * Always 50 dp here; the real smart banner's height varies with the screen.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
