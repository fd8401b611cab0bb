package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItemData;

/** The template a feed ad is shown in. */
public class AdTemplateUtil {
    public static int getTemplateType(AdItemData adModel) {
        return adModel == null ? 0 : adModel.getTemplateType();
    }

    public static String getTemplateLabel(AdItemData adModel) {
        return adModel == null ? "" : adModel.getTemplateLabel();
    }
}
