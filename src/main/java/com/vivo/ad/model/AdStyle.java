package com.vivo.ad.model;

import org.json.JSONObject;

/** A swipe's style: the distance (px) a swipe must cover to count. */
public class AdStyle {
    private final float distanceThreshold;

    public AdStyle(JSONObject json) {
        distanceThreshold = (float) json.optDouble("distance", 0);
    }

    public float getDistanceThreshold() {
        return distanceThreshold;
    }
}
