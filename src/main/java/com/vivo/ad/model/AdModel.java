package com.vivo.ad.model;

import java.util.ArrayList;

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
    private final ArrayList<AdItem> feedbackItems;
    private final FeedbackInfo feedbackInfo = new FeedbackInfo();
    private final AdConfig adConfig;
    private final SlideConfig slideConfig;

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
        this.feedbackItems = AdItem.listOf(json.optJSONArray("feedbackItems"));
        JSONObject slide = json.optJSONObject("slideConfig");
        this.slideConfig = slide == null ? null : new SlideConfig(slide);
        JSONObject web = json.optJSONObject("webAdInfo");
        this.webAdInfo = web == null ? null : new WebAdInfo(web);
        this.clientExtra = json.optString("clientExtra");
        JSONObject bid = json.optJSONObject("bidInfo");
        this.bidInfo = bid == null ? null : new BidInfo(bid);
        this.ecpm = json.optInt("ecpm");
        this.interactionMode = json.optInt("interactionMode");
        JSONObject endCard = json.optJSONObject("endCardInfo");
        this.endCardInfo = endCard == null ? null : new AdEndCardInfo(endCard);
        this.backgroundUrl = json.optString("backgroundUrl");
        this.materialType = json.optInt("materialType");
        this.adStyle = json.optInt("adStyle");
        this.remoteImage = json.optBoolean("remoteImage");
        this.adToken = json.optString("adToken");
        this.requestId = json.optString("requestId");
        JSONObject template = json.optJSONObject("templateInfo");
        this.templateInfo = template == null ? null : new AdTemplateInfo(template);
        JSONObject interaction = json.optJSONObject("interactionInfo");
        this.interactionInfo = interaction == null ? null : new AdInteractionInfo(interaction);
        this.adType = json.optInt("adType");
        JSONObject developer = json.optJSONObject("developerInfo");
        this.developerInfo = developer == null ? null : new AdCompanyInfo(developer);
        JSONObject privacy = json.optJSONObject("privacyInfo");
        this.privacyInfo = privacy == null ? null : new AdCompanyInfo(privacy);
        JSONObject clickWidget = json.optJSONObject("clickWidget");
        this.clickWidgetInfo = clickWidget == null ? null : new AdNativeItem(clickWidget);
        JSONObject closeWidget = json.optJSONObject("closeWidget");
        this.closeWidgetInfo = closeWidget == null ? null : new AdNativeItem(closeWidget);
        this.appInfoHidden = json.optBoolean("appInfoHidden");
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

    private final LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> floatLayerConfigs;
    /** The reasons the feedback dialog offers, each possibly with sub-reasons. */
    public ArrayList<AdItem> getFeedbackItems() {
        return feedbackItems;
    }

    /** Whether the user has already given feedback on this ad. */
    public FeedbackInfo getFeedbackInfo() {
        return feedbackInfo;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    /** The float layers over the ad's media, by position; null when it has none. */
    public LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> getFloatLayerConfigs() {
        return floatLayerConfigs;
    }

    public SlideConfig getSlideConfig() {
        return slideConfig;
    }
    /** The advertised app's icon, title and description; "" for an ad of no app. */
    public String getIconUrl() {
        return appInfo == null ? "" : appInfo.getIconUrl();
    }

    public String getTitleText() {
        return appInfo == null ? "" : appInfo.getAppTitle();
    }

    public String getDescText() {
        return appInfo == null ? "" : appInfo.getAppDesc();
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

    private final int interactionMode;
    private volatile boolean rendered;

    /** How the user acts on the ad (2: by gesture). */
    public int getInteractionMode() {
        return interactionMode;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    private volatile boolean clicked;

    /** Notes that the user has clicked the ad. */
    public void markClicked() {
        clicked = true;
    }

    private final AdEndCardInfo endCardInfo;
    private final String backgroundUrl;
    private final int materialType;
    private final int adStyle;
    private final boolean remoteImage;

    /** The end card shown when the ad's video ends; null when it has none. */
    public AdEndCardInfo getEndCardInfo() {
        return endCardInfo;
    }

    /** The reward page's own background image; "" when the end card image is used. */
    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public int getMaterialType() {
        return materialType;
    }

    /** The ad's layout style (2, 8 and 12 show the end card image behind the reward page). */
    public int getAdStyle() {
        return adStyle;
    }

    /** Whether the end card image is fetched over the network rather than read from the cache. */
    public boolean isRemoteImage() {
        return remoteImage;
    }

    private final String adToken;
    private final String requestId;
    private final AdTemplateInfo templateInfo;
    private final AdInteractionInfo interactionInfo;
    private final int adType;
    private volatile long startTime;

    public String getAdToken() {
        return adToken;
    }

    public String getRequestId() {
        return requestId;
    }

    /** The template the ad is drawn from; null when it has none. */
    public AdTemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    /** How the ad opens its app; null when not given. */
    public AdInteractionInfo getInteractionInfo() {
        return interactionInfo;
    }

    /** The ad opens a deep link (type 3). */
    public boolean isDeeplinkType() {
        return adType == 3;
    }

    /** The ad opens a quick app (type 4). */
    public boolean isQuickAppType() {
        return adType == 4;
    }

    /** The ad's app is opened by another app (type 5). */
    public boolean isOtherAppType() {
        return adType == 5;
    }

    /** A deep link that opens a special page (type 6). */
    public boolean isSpecialDeeplink() {
        return adType == 6;
    }

    /** The time the ad's show started (the key of its exposure task). */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    private final AdCompanyInfo developerInfo;
    private final AdCompanyInfo privacyInfo;

    /** The developer of an ad that advertises no app to download; null when the ad names none. */
    public AdCompanyInfo getDeveloperInfo() {
        return developerInfo;
    }

    public AdCompanyInfo getPrivacyInfo() {
        return privacyInfo;
    }

    public boolean hasAppIcon() {
        return !getIconUrl().isEmpty();
    }

    private final AdNativeItem clickWidgetInfo;
    private final AdNativeItem closeWidgetInfo;
    private final boolean appInfoHidden;

    /** The card's interactive widget; null when the ad has none. */
    public AdNativeItem getClickWidgetInfo() {
        return clickWidgetInfo;
    }

    public AdNativeItem getCloseWidgetInfo() {
        return closeWidgetInfo;
    }

    /** Whether the card leaves out the app's details (price, tag, size). */
    public boolean isAppInfoHidden() {
        return appInfoHidden;
    }
}
