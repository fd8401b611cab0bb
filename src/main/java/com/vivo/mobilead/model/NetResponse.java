package com.vivo.mobilead.model;

import org.json.JSONObject;

/** The answer of a url request: its data object, absent when the server had none. */
public class NetResponse {
    private final JSONObject data;

    public NetResponse(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
