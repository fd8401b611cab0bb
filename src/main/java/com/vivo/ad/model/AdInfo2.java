package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An ad's settings: third-party types, id flag, extra items and video durations (seconds). */
public class AdInfo2 {
    private final int thirdType;
    private final int webThirdType;
    private final int uuidFlag;
    private final int duration;
    private final int totalDuration;
    private final boolean unlimited;
    private final int count;
    private final boolean feedbackEnabled;
    private final List<AdExtraItem> extraItems = new ArrayList<>();

    public AdInfo2(JSONObject json) {
        thirdType = json.optInt("thirdType");
        webThirdType = json.optInt("webThirdType");
        uuidFlag = json.optInt("uuidFlag");
        duration = json.optInt("duration");
        totalDuration = json.optInt("totalDuration");
        unlimited = json.optBoolean("unlimited", true);
        count = json.optInt("count");
        feedbackEnabled = json.optBoolean("feedbackEnabled", true);
        noTopPadding = json.optBoolean("noTopPadding");
        description = json.optString("description");
        flags = json.optInt("flags");
        rewardTime = json.optInt("rewardTime");
        videoDuration = json.optInt("videoDuration");
        clickFlags = json.optInt("clickFlags");
        mute = json.optBoolean("mute");
        dspId = json.optInt("dspId");
        JSONArray items = json.optJSONArray("extraItems");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                extraItems.add(new AdExtraItem(items.optInt(i)));
            }
        }
    }

    public int getThirdType() {
        return thirdType;
    }

    public int getWebThirdType() {
        return webThirdType;
    }

    public int getUuidFlag() {
        return uuidFlag;
    }

    public int getDuration() {
        return duration;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    /** How often the ad was clicked. */
    public int getCount() {
        return count;
    }

    public List<AdExtraItem> getExtraItems() {
        return extraItems;
    }

    /** Whether the ad offers the feedback dialog. */
    public boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    private final boolean noTopPadding;

    /** Whether the ad's card is laid out without padding at its top. */
    public boolean hasNoTopPadding() {
        return noTopPadding;
    }

    private final String description;

    /** The ad's text. */
    public String getDescription() {
        return description;
    }

    private final int flags;

    /** The ad's switches, one a bit (AppInstallUtils.getBit reads them). */
    public int getFlags() {
        return flags;
    }

    private final int rewardTime;
    private final int videoDuration;
    private final int clickFlags;
    private final boolean mute;
    private final int dspId;

    /** Seconds of play after which the reward is earned. */
    public int getRewardTime() {
        return rewardTime;
    }

    /** The reward video's length in seconds. */
    public int getVideoDuration() {
        return videoDuration;
    }

    /** Which areas take a click, one a bit (bit 2: the whole screen). */
    public int getClickFlags() {
        return clickFlags;
    }

    public boolean isMute() {
        return mute;
    }

    /** The DSP that serves the ad; 0 for the SDK's own. */
    public int getDspId() {
        return dspId;
    }
}
