package com.vivo.unionsdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a response's JSON into its ResponseData. */
public abstract class DataParser {
    public abstract ResponseData parseData(JSONObject json) throws JSONException;

    /** True when the response's result code is not to be checked. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
