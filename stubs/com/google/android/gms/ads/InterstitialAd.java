package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' interstitial type, which the game only declares. */
public class InterstitialAd {
}
