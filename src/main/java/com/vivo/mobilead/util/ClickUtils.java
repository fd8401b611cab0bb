package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** Whether a click on an ad's view may be handled. */
public class ClickUtils {
    public static boolean isClickable(AdModel adModel) {
        return adModel != null;
    }
}
