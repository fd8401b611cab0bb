package com.vivo.ad.appinfo;

/**
 * The interstitial ad's adapter, handed to InterstitialAdTouchListener.
 */
public class e {
}
