package com.vivo.ad.model;

import org.json.JSONObject;

/** A company an ad names: the developer of the advertised content, or the holder of its privacy policy. */
public class AdCompanyInfo {
    private final String name;

    public AdCompanyInfo(JSONObject json) {
        name = json.optString("name");
    }

    public String getName() {
        return name;
    }
}
