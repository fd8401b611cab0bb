package com.vivo.unionsdk;

import android.content.Context;

import java.net.URLEncoder;

/** The SDK's server addresses (a setting: empty unless set) and its user-facing strings. */
public class ResourceStrings {
    public static String ID_CACHE_URL = System.getProperty("unionsdk.idCacheUrl", "");
    public static String MISS_ORDER_REPORT_URL = System.getProperty("unionsdk.missOrderReportUrl", "");
    public static String ORDER_STATUS_URL = System.getProperty("unionsdk.orderStatusUrl", "");
    public static String PAY_REPORT_URL = System.getProperty("unionsdk.payReportUrl", "");
    public static String startupUrl = System.getProperty("unionsdk.startupUrl", "");
    public static String configUrl = System.getProperty("unionsdk.configUrl", "");
    /** The name of the preference that holds the account cookie. */
    public static final String COOKIE_KEY = "account_cookie";

    /** The app's string resource of that name, or the name itself when there is none. */
    public static String getString(String name) {
        Context context = SdkEnvironment.getContext();
        if (context != null && name != null && !name.isEmpty()) {
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return name;
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
