package com.vivo.mobilead.unified.reward;

/**
 * A rewarded video ad of the ad SDK; the ad managers hold it, their calls on it are native.
 */
public class UnifiedVivoRewardVideoAd {
}
