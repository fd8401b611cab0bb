package com.vivo.ad.model;

import org.json.JSONObject;

/** The web page of a web ad: its address and the data handed to its script. */
public class WebAdInfo {
    private final String url;
    private final String adData;

    public WebAdInfo(JSONObject json) {
        url = json.optString("url");
        adData = json.optString("adData");
    }

    public String getUrl() {
        return url;
    }

    public String getAdData() {
        return adData;
    }
}
