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

    /** The ad's picture (a video's cover): its first image, "" when it has none. */
    public static String getImageUrl(AdItemData adModel) {
        if (adModel == null || adModel.getMaterial() == null || adModel.getMaterial().getImageUrls().isEmpty()) {
            return "";
        }
        return adModel.getMaterial().getImageUrls().get(0);
    }
}
