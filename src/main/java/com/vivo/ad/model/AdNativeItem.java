package com.vivo.ad.model;

import android.content.Context;

import com.vivo.mobilead.util.DensityUtils;

import org.json.JSONObject;

/** The settings of a widget an ad adds to its card (an interactive button, a close button): whether it shows, and its size in dp. */
public class AdNativeItem {
    private final boolean show;
    private final int width;
    private final int height;

    public AdNativeItem(JSONObject json) {
        show = json.optBoolean("show");
        width = json.optInt("width");
        height = json.optInt("height");
    }

    public boolean canShow() {
        return show;
    }

    /** The width in pixels; the default (dp) when the settings give none. */
    public int getWidth(Context context, int defaultDp) {
        return DensityUtils.dip2px(context, width > 0 ? width : defaultDp);
    }

    public int getHeight(Context context, int defaultDp) {
        return DensityUtils.dip2px(context, height > 0 ? height : defaultDp);
    }
}
