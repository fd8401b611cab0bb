package com.vivo.ad.model;

import org.json.JSONObject;

/** Whether a swipe on the ad counts as a click, over which area and with which style. */
public class SlideConfig {
    private final boolean slideEnabled;
    private final int slideArea;
    private final AdStyle style;

    public SlideConfig(JSONObject json) {
        slideEnabled = json.optBoolean("enabled");
        slideArea = json.optInt("area");
        JSONObject styleJson = json.optJSONObject("style");
        style = styleJson == null ? null : new AdStyle(styleJson);
    }

    public boolean isSlideEnabled() {
        return slideEnabled;
    }

    public int getSlideArea() {
        return slideArea;
    }

    public AdStyle getStyle() {
        return style;
    }
}
