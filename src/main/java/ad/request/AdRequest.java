/*
 * Turns a Builder into a request whose fields are mostly final: the constructor reads the ad spec,
 * chooses the placement id and click URL from one indexed material when the builder names one, and
 * derives priority, a three-way flag and page, interstitial and URL settings from the spec. It
 * then copies the builder's own settings across. Callers chain the Builder's setters and then call
 * build(), and the constructor reads the builder only through the Builder's static getters. Only
 * finished, retryCount and reported can change after construction.
 */
package ad.request;

import render.RenderSpec;

import app.material.Expression;
import app.material.Material;
import app.material.Targeting;
import app.material.TestingConfig;
import app.material.TypedExpression;

import app.context.AppContext;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import priority.PriorityTable;

import app.image.RetryScheduler;
import app.image.UrlUtils;

import app.data.AdType;
import app.data.EmptyHolder;

import format.AdFormat;

import org.json.JSONObject;

public class AdRequest {
    public final Context context;
    public final Expression adSpec;
    public final String placementId;
    public final String adUrl;
    public final boolean interstitial;
    public final int priority;
    public final long createdAt;
    public final long timeout;

    public final int adType;
    public final int viewType;
    public final String sourceTag;
    public final boolean autoPlay;
    public final boolean hideNav;
    public final boolean closeOnClick;
    public final int displayMode;
    public final Integer maxCount;
    public final boolean muted;
    public final boolean loop;
    public final RenderSpec renderer;
    public final TestingConfig adSlot;
    public final int orientation;

    public final boolean clickable;
    public final boolean showSkip;
    public final boolean pageAd;
    public final AdType adConfig;

    public final Boolean flagOverride;
    public final boolean shouldRetry;
    /**
     * Starts false in the constructor and is the only completion marker kept on the request.
     */
    public boolean finished;

    public final boolean interactive;
    public final boolean cacheable;
    public int retryCount;
    /**
     * Defaults to true, unlike the other mutable fields, which start false or from the builder.
     */
    public boolean reported = true;

    public AdRequest(Builder builder) {
        // Timestamp is taken first, so it marks the start of construction rather than its end.
        this.createdAt = System.currentTimeMillis();
        finished = false;
        this.adSpec = Builder.getAdSpec(builder);
        this.adConfig = adSpec.getAdConfig();
        this.adType = adSpec.getTypeId();
        String url;

        // The builder's orientation defaults to -1, which skips material selection. With
        // orientation 1 and three materials, materials.get(1) is used. With orientation 3 and
        // three materials, the range check fails and the spec's own placement id and URL are used.
        if (Builder.getOrientation(builder) > -1) {
            List<Material> materials = adSpec.getMaterials();
            if (materials != null && materials.size() > Builder.getOrientation(builder)) {
                Material face = materials.get(Builder.getOrientation(builder));
                String appId = face.getPlacementId();
                // A material with an empty placement id falls back to the spec's placement id, so
                // a material can override it without having to repeat it.
                this.placementId =
                        TextUtils.isEmpty(appId) ? adSpec.getPlacementId() : appId;
                url = face.getClickUrl();
                // An empty click URL on the material falls back to the spec-level URL in the same
                // way.
                if (TextUtils.isEmpty(url)) {
                    url = adSpec.getUrl();
                }
            } else {
                this.placementId = adSpec.getPlacementId();
                url = adSpec.getUrl();
            }
        } else {
            this.placementId = adSpec.getPlacementId();
            url = adSpec.getUrl();
        }

        this.autoPlay = adSpec.isAutoPlay();
        // cacheable is whatever UrlUtils.isUnsupportedUrl returns for the chosen URL, and adUrl
        // keeps that URL only when cacheable is true; otherwise adUrl is null.
        this.cacheable = UrlUtils.isUnsupportedUrl(url);
        this.adUrl = cacheable ? url : null;
        this.clickable = adSpec.isClickable();
        Targeting targeting = adSpec.getTargeting();
        // With no targeting, or an empty targeting key, the priority is 0. Otherwise the key is
        // looked up in the PriorityTable singleton.
        if (targeting == null || TextUtils.isEmpty(targeting.getKey())) {
            this.priority = 0;
        } else {
            this.priority = PriorityTable.getInstance().lookup(targeting.getKey());
        }
        // The checks are ordered, so a spec that passes both hasTargetCode and hasTypeThree gets
        // TRUE. A spec that passes neither leaves the flag null, meaning no override.
        if (RetryScheduler.hasTargetCode(adSpec)) {
            flagOverride = Boolean.TRUE;
        } else if (RetryScheduler.hasTypeThree(adSpec)) {
            flagOverride = Boolean.FALSE;
        } else {
            flagOverride = null;
        }
        this.adSlot = adSpec.getTestingConfig();
        this.showSkip = adSpec.isShowSkip();
        // Only a TypedExpression whose format is PAGE counts as a page ad; any other Expression
        // subtype gives false.
        this.pageAd = adSpec instanceof TypedExpression
                && ((TypedExpression) adSpec).getFormat() == AdFormat.PAGE;
        // Only an interstitial type equal to 1 sets interstitial; every other value gives false.
        this.interstitial = adSpec.getInterstitialType() == 1;
        this.sourceTag = Builder.getSourceTag(builder);
        this.displayMode = Builder.getDisplayMode(builder);
        Builder.getRenderer(builder);
        this.hideNav = Builder.getHideNav(builder);
        this.closeOnClick = Builder.getCloseOnClick(builder);
        this.maxCount = Builder.getMaxCount(builder);
        this.timeout = Builder.getTimeout(builder);
        // muted takes the builder's reportEnabled value, and loop takes the builder's autoPlay
        // value, which is true unless setAutoPlay(false) was called.
        this.muted = Builder.getReportEnabled(builder);
        this.loop = Builder.getAutoPlay(builder);
        this.shouldRetry = Builder.getShouldRetry(builder);
        // The context comes from the AppContext singleton rather than from the builder.
        this.context = AppContext.getInstance().getContext();
        this.renderer = RenderSpec.from(adSpec);
        // getPending reads its count from the app's settings while none is held.
        viewType = PendingCount.getPending();
        // The orientation field takes the builder's slotIndex (default 0), not the builder's
        // orientation index used for material selection above.
        this.orientation = Builder.getSlotIndex(builder);
        // interactive holds the builder's cacheable setting from setCacheable, which is separate
        // from this.cacheable, derived from the URL.
        this.interactive = Builder.getCacheable(builder);

        Builder.getExtraJson(builder);
        // retryCount starts at the builder's retryLimit, which defaults to 0 because the Builder
        // has no setter for it.
        this.retryCount = Builder.getRetryLimit(builder);
    }

    
    /**
     * Collects request settings with defaults. Seven of them have chained setters; the rest, such
     * as orientation, reportEnabled and retryLimit, can only be set as public fields before
     * build().
     */
    public static class Builder {
        public Expression adSpec;
        /**
         * -999 is the default display mode and is passed unchanged when setDisplayMode is not
         * called.
         */
        public int displayMode = -999;
        public boolean hideNav = false;
        public boolean closeOnClick = false;
        public Integer maxCount = 0;
        public boolean autoPlay = true;
        public boolean shouldRetry = true;
        /**
         * -1 means no material index is chosen, so the spec-level placement id and URL are used.
         */
        public int orientation = -1;
        public boolean cacheable = false;
        public boolean reportEnabled;
        public long timeout;
        public JSONObject extraJson;
        public String sourceTag;
        public int slotIndex;
        public int retryLimit;

        /**
         * adSpec must be non-null, because its timeout is read at once as the default timeout.
         */
        public Builder(Expression adSpec) {
            this.adSpec = adSpec;
            this.timeout = adSpec.getTimeout();
        }

        public static String getSourceTag(Builder builder) {
            return builder.sourceTag;
        }

        public static Integer getMaxCount(Builder builder) {
            return builder.maxCount;
        }

        public static long getTimeout(Builder builder) {
            return builder.timeout;
        }

        /**
         * Returns null for any builder; the builder's state is not read.
         */
        public static EmptyHolder getRenderer(Builder builder) {
            return null;
        }

        public static boolean getCacheable(Builder builder) {
            return builder.cacheable;
        }

        public static boolean getShouldRetry(Builder builder) {
            return builder.shouldRetry;
        }

        public static boolean getReportEnabled(Builder builder) {
            return builder.reportEnabled;
        }

        public static Expression getAdSpec(Builder builder) {
            return builder.adSpec;
        }

        public static int getSlotIndex(Builder builder) {
            return builder.slotIndex;
        }

        public static JSONObject getExtraJson(Builder builder) {
            return builder.extraJson;
        }

        public static int getRetryLimit(Builder builder) {
            return builder.retryLimit;
        }

        public static boolean getAutoPlay(Builder builder) {
            return builder.autoPlay;
        }

        public static boolean getHideNav(Builder builder) {
            return builder.hideNav;
        }

        public static boolean getCloseOnClick(Builder builder) {
            return builder.closeOnClick;
        }

        public static int getOrientation(Builder builder) {
            return builder.orientation;
        }

        public static int getDisplayMode(Builder builder) {
            return builder.displayMode;
        }

        public Builder setDisplayMode(int mode) {
            this.displayMode = mode;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /**
         * The constructor reads every builder field at this point, so all setters must be called
         * before build(), and later changes do not affect the built request.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }

        public Builder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setSourceTag(String sourceTag) {
            this.sourceTag = sourceTag;
            return this;
        }

        public Builder setSlotIndex(int slotIndex) {
            this.slotIndex = slotIndex;
            return this;
        }

        public Builder setCloseOnClick(boolean closeOnClick) {
            this.closeOnClick = closeOnClick;
            return this;
        }

        
    }
}
