package com.vivo.mobilead.unified.interstitial;

/**
 * An interstitial ad of the ad SDK; the ad managers hold it, their calls on it are native.
 */
public class UnifiedVivoInterstitialAd {
}
