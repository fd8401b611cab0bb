package com.vivo.ad.model;

import org.json.JSONException;
import org.json.JSONObject;

/** An ad of a feed: the ad with its template (1 three images, 4 video, else one image), template label and feature tag. */
public class AdItemData extends AdModel {
    private final int templateType;
    private final String templateLabel;
    private final String feature;

    public AdItemData(JSONObject json) throws JSONException {
        super(json);
        templateType = json.optInt("templateType");
        templateLabel = json.optString("templateLabel");
        feature = json.optString("feature");
    }

    public AdMaterial getMaterial() {
        return getAdMaterial();
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getTemplateLabel() {
        return templateLabel;
    }

    public boolean hasFeature() {
        return !feature.isEmpty();
    }

    public String getFeature() {
        return feature;
    }
}
