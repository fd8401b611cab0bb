package com.vivo.ad.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/** One ad of the server's answer: its info, material and the app it advertises. */
public class AdModel {
    private String uuid;
    private final AdInfo2 adInfo;
    private final AdMaterial adMaterial;
    private final AdAppInfo appInfo;

    public AdModel(JSONObject json) throws JSONException {
        this.uuid = json.optString("uuid");
        JSONObject info = json.optJSONObject("adInfo");
        this.adInfo = info == null ? null : new AdInfo2(info);
        JSONObject material = json.optJSONObject("material");
        this.adMaterial = material == null ? null : new AdMaterial(material);
        JSONObject app = json.optJSONObject("appInfo");
        this.appInfo = app == null ? null : new AdAppInfo(app);
        JSONObject config = json.optJSONObject("adConfig");
        this.adConfig = config == null ? null : new AdConfig(config);
        this.floatLayerConfigs = FloatLayerConfig.parse(json.optJSONArray("floatLayers"));
        JSONObject web = json.optJSONObject("webAdInfo");
        this.webAdInfo = web == null ? null : new WebAdInfo(web);
        this.clientExtra = json.optString("clientExtra");
        JSONObject bid = json.optJSONObject("bidInfo");
        this.bidInfo = bid == null ? null : new BidInfo(bid);
        this.ecpm = json.optInt("ecpm");
    }


    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    public AdMaterial getAdMaterial() {
        return adMaterial;
    }

    public AdAppInfo getAppInfo() {
        return appInfo;
    }

    private final AdConfig adConfig;
    private final LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> floatLayerConfigs;

    public AdConfig getAdConfig() {
        return adConfig;
    }

    /** The float layers over the ad's media, by position; null when it has none. */
    public LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> getFloatLayerConfigs() {
        return floatLayerConfigs;
    }

    private final WebAdInfo webAdInfo;
    private final String clientExtra;

    /** The page of a web ad; null for other ads. */
    public WebAdInfo getWebAdInfo() {
        return webAdInfo;
    }

    /** Extra data handed to the ad's web client. */
    public String getClientExtra() {
        return clientExtra;
    }

    private final BidInfo bidInfo;
    private final int ecpm;

    /** The bid of a bidding ad; null for others. */
    public BidInfo getBidInfo() {
        return bidInfo;
    }

    public int getEcpm() {
        return ecpm;
    }
}
