package com.vivo.mobilead.unified.splash;

/**
 * A splash ad of the ad SDK; the ad managers hold it, their calls on it are native.
 */
public class UnifiedVivoSplashAd {
}
