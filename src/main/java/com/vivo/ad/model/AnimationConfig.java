package com.vivo.ad.model;

import org.json.JSONObject;

/** A background animation: whether it is on, its file's url and the colour behind it. */
public class AnimationConfig {
    private final boolean enabled;
    private final String animationUrl;
    private final String backgroundColor;

    public AnimationConfig(JSONObject json) {
        enabled = json.optBoolean("enabled");
        animationUrl = json.optString("url");
        backgroundColor = json.optString("bgColor");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
