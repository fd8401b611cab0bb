/*
 * Wraps the server's answer object in a NetResponse without reading it, so a null object gives a
 * NetResponse whose data is null.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.NetResponse;

import org.json.JSONObject;

/** Turns the server's answer object into a NetResponse. */
public class ResponseManager {
    private static final ResponseManager INSTANCE = new ResponseManager();

    public static ResponseManager getInstance() {
        return INSTANCE;
    }

    public NetResponse parse(JSONObject json) {
        return new NetResponse(json);
    }
}
