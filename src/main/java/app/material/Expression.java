/*
 * Carries one ad's spec as public fields that other code fills in, with getters that mostly return
 * a field as it stands. A few getters derive a value: the type id falls back without an ad type,
 * start time and ad presence are tests on stored values, and the extra-info map is never returned
 * as null. Two getters are aliases: getAdConfig returns the same ad type as getAdType, and
 * getImageUrl the same value as getUrl.
 */
package app.material;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.AdType;

/**
 * The spec of one ad: placement, URL, materials, flags and timing. Fields are public, as in the
 * files around it; unset values are null, 0 or false.
 */
public class Expression {
    public AdType adType;
    public String placementId;
    public String url;
    public List<Material> materials;
    public boolean autoPlay;
    public boolean clickable;
    public boolean showSkip;
    public Targeting targeting;
    public TestingConfig testingConfig;
    public MaterialConfig config;
    public int interstitialType;
    public long timeout;
    public int code;
    public int type;
    public long startTime;
    public String key;
    public int limit;
    public String messageKey;
    public String materialUrl;
    public Map<String, Object> extraInfo;
    public int price;
    public int adSource;

    public AdType getAdType() {
        return adType;
    }

    public AdType getAdConfig() {
        return adType;
    }

    /**
     * Gives 0 when no ad type is set, so callers can compare ids without a null check.
     */
    public int getTypeId() {
        return adType == null ? 0 : adType.typeId;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isClickable() {
        return clickable;
    }

    public Targeting getTargeting() {
        return targeting;
    }

    public TestingConfig getTestingConfig() {
        return testingConfig;
    }

    public boolean isShowSkip() {
        return showSkip;
    }

    public int getInterstitialType() {
        return interstitialType;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Only a positive time counts, so 0 and negative values both mean unset.
     */
    public boolean hasStartTime() {
        return startTime > 0;
    }

    public String getKey() {
        return key;
    }

    public MaterialConfig getConfig() {
        return config;
    }

    public int getLimit() {
        return limit;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    /**
     * A null key and an empty key both mean there is no ad.
     */
    public boolean hasAd() {
        return key != null && !key.isEmpty();
    }

    // The ad's id is its key.
    public String getAdId() {
        return key;
    }

    public Map<String, Object> getExtraInfo() {
        // When extraInfo is null, a new empty map is returned but not stored, so entries put into
        // it are lost; changes only persist when the field was already set.
        return extraInfo != null ? extraInfo : new HashMap<>();
    }

    public int getPrice() {
        return price;
    }

    public int getAdSource() {
        return adSource;
    }

    public String getImageUrl() {
        return url;
    }
}
