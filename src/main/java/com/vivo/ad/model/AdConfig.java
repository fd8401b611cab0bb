package com.vivo.ad.model;

import org.json.JSONObject;

/** An ad's display settings: its background animation. */
public class AdConfig {
    private final AnimationConfig animationConfig;

    public AdConfig(JSONObject json) {
        JSONObject animation = json.optJSONObject("animation");
        animationConfig = animation == null ? null : new AnimationConfig(animation);
    }

    public AnimationConfig getAnimationConfig() {
        return animationConfig;
    }
}
