package app.image;

import org.json.JSONObject;

/**
 * Reads an ad entry: app ads (product type 12) are dropped when their package is installed.
 */
public class AdResponseParser {
    public static final int PRODUCT_TYPE_APP = 12;

    public static boolean isBlockedType(JSONObject json) {
        return json != null && json.optInt("producttype") == PRODUCT_TYPE_APP;
    }

    public static String parseLandingUrl(JSONObject json) {
        return json == null ? null : json.optString("pkg_name");
    }
}
