package com.vivo.ad.model;

import org.json.JSONObject;

/** The template an ad is drawn from: the address of its file (kept in the resource cache). */
public class AdTemplateInfo {
    private final String url;

    public AdTemplateInfo(JSONObject json) {
        url = json.optString("url");
    }

    public String getUrl() {
        return url;
    }
}
