package com.vivo.ad.model;

import org.json.JSONObject;

/** The bid of a bidding ad: the network's bid response and token. */
public class BidInfo {
    private final String response;
    private final String token;

    public BidInfo(JSONObject json) {
        response = json.optString("response");
        token = json.optString("token");
    }

    public String getResponse() {
        return response;
    }

    public String getToken() {
        return token;
    }
}
