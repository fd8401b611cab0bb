package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.util.view.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The ad style of the last request and the template type it asks for. */
public class ClickReporter {
    private static int style;

    public static void setStyle(int style) {
        ClickReporter.style = style;
    }

    public static int getTemplateType() {
        return style;
    }

    public static long getTimestamp() {
        return System.currentTimeMillis() + ClockUtil.getTimeOffset();
    }

    /** Adds the clicked view's path, alpha and bounds to the click info that the callback hands on. */
    public static void report(View view, AdClickInfo clickInfo) {
        if (view == null || clickInfo == null) {
            return;
        }
        clickInfo.view = view;
        clickInfo.viewPath = ViewUtils.getViewPath(view);
        clickInfo.viewAlpha = ViewUtils.getViewAlphaPercent(view);
        clickInfo.viewAlphaText = String.valueOf(clickInfo.viewAlpha);
        clickInfo.viewCoordinate = ViewUtils.getViewBoundsString(view);
    }
    /** Remembers the ad whose label was built last (nothing in the project reads it back). */
    private static com.vivo.ad.model.AdModel trackedModel;

    public static void track(com.vivo.ad.model.AdModel adModel) {
        trackedModel = adModel;
    }

    /** The view's path, alpha and bounds, as a click report carries them; empty without a view. */
    public static JSONObject getComponentInfo(View view) {
        JSONObject info = new JSONObject();
        if (view != null) {
            try {
                info.put("path", ViewUtils.getViewPath(view));
                info.put("alpha", ViewUtils.getViewAlphaPercent(view));
                info.put("coordinate", ViewUtils.getViewBoundsString(view));
            } catch (JSONException ignored) {
                // the values are plain strings and ints
            }
        }
        return info;
    }
}
