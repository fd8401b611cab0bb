package com.vivo.ad.interstitial;

/** The interstitial's settings, handed to BaseInterstitialView (which keeps none of them). */
public class InterstitialConfig {
}
