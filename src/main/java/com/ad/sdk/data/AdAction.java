package com.ad.sdk.data;

/**
 * 广告行为: what a click on an ad's view asks for, handed to AdViewClickListener.onClick.
 */
public enum AdAction {
    INTRODUCE,
    PRIVACY,
    PERMISSION
}
