package com.vivo.ad.model;

import org.json.JSONObject;

/** An ad's display settings from the server: the float layer's speed-up and its background animation. */
public class AdConfig {
    private final String speedupSetting;
    private final AnimationConfig animationConfig;

    public AdConfig(JSONObject json) {
        speedupSetting = json.optString("speedupSetting");
        JSONObject animation = json.optJSONObject("animation");
        animationConfig = animation == null ? null : new AnimationConfig(animation);
        cookieAccess = json.optBoolean("cookieAccess");
        extraReportData = json.optString("extraReportData");
    }

    /** "1" when the float layer's speed-up starts by itself. */
    public String getSpeedupSetting() {
        return speedupSetting;
    }

    public AnimationConfig getAnimationConfig() {
        return animationConfig;
    }

    private final boolean cookieAccess;

    /** Whether the ad's pages may use cookies. */
    public boolean isCookieAccess() {
        return cookieAccess;
    }

    private final String extraReportData;

    /** Extra data sent with the ad's reports. */
    public String getExtraReportData() {
        return extraReportData;
    }
}
