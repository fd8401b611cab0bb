package com.vivo.ad.model;

import org.json.JSONObject;

/** The card shown when an ad's video ends: its image. */
public class AdEndCardInfo {
    private final String imageUrl;

    public AdEndCardInfo(JSONObject json) {
        imageUrl = json.optString("imageUrl");
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
