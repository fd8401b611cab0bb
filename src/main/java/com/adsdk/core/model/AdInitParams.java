package com.adsdk.core.model;

/**
 * The parameters the ad SDK is started with (VivoAdManager.initSDK).
 */
public class AdInitParams {
}
