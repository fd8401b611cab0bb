package com.privotec.ttplugins.ttpcore.common;

import org.json.JSONObject;

/**
 * The plug-ins' configuration: one JSON object per section name.
 */
public class TTPConfiguration {
    private final JSONObject mConfiguration;

    public TTPConfiguration(JSONObject configuration) {
        mConfiguration = configuration;
    }

    /**
     * @return the named section, or an empty object when it is missing.
     */
    public JSONObject getConfiguration(String name) {
        JSONObject section = mConfiguration.optJSONObject(name);
        return section != null ? section : new JSONObject();
    }
}
