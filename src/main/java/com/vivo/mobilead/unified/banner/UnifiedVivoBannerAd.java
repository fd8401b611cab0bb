package com.vivo.mobilead.unified.banner;

/**
 * A banner ad of the ad SDK; the ad managers hold it, their calls on it are native.
 */
public class UnifiedVivoBannerAd {
}
