package com.vivo.ad.model;

import org.json.JSONObject;

/** How an ad opens its installed app (open type 1: by deep link). */
public class AdInteractionInfo {
    private final int openType;

    public AdInteractionInfo(JSONObject json) {
        openType = json.optInt("openType");
    }

    public int getOpenType() {
        return openType;
    }
}
