package com.vivo.ad.model;

import org.json.JSONObject;

/** An ad's display settings from the server. */
public class AdConfig {
    private final String speedupSetting;

    public AdConfig(JSONObject json) {
        speedupSetting = json.optString("speedupSetting");
        cookieAccess = json.optBoolean("cookieAccess");
    }

    /** "1" when the float layer's speed-up starts by itself. */
    public String getSpeedupSetting() {
        return speedupSetting;
    }

    private final boolean cookieAccess;

    /** Whether the ad's pages may use cookies. */
    public boolean isCookieAccess() {
        return cookieAccess;
    }
}
