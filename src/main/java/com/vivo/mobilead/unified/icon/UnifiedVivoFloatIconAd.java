package com.vivo.mobilead.unified.icon;

/**
 * A floating icon ad of the ad SDK; the ad managers hold it, their calls on it are native.
 */
public class UnifiedVivoFloatIconAd {
}
