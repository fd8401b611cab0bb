/*
 * Adapts a third-party native express ad SDK to the base native express ad contract. A load,
 * optionally carrying a bid token taken from an ad model, builds a one-ad slot request, and the
 * first returned ad is rendered before success is reported. Load outcomes go both to
 * notifyLoadResult and to the event reporter. Click, show and dismiss callbacks are forwarded to
 * the unified listener against expressView. The loaded ad is kept in a field shared by the load
 * callback, the render-failure handler and bindAdView, which passes whatever that field holds.
 */
package com.vivo.mobilead.unified.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.lookup.StringTable;
import com.vivo.mobilead.unified.base.view.detail.ExpressViewCreator;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdErrorBuilder;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdSdkHelper;
import com.vivo.mobilead.util.NetworkUtil;

import java.util.List;

public class TtNativeExpressAdLoader extends BaseNativeExpressAd {
    /**
     * Null until onNativeExpressAdLoad stores the first returned ad; destroyed on render failure
     * and handed to ExpressViewCreator in bindAdView.
     */
    private TTNativeExpressAd ttNativeExpressAd;

    public TtNativeExpressAdLoader(Context context, AdParams adParams) {
        super(context, adParams);
    }

    /**
     * Returns -3001 while loaded is false; this class sets loaded only in onAdModelReady, so the
     * plain loadAd path keeps the sentinel unless the base class sets it.
     */
    @Override
    public int getPrice() {
        if (!this.loaded) {
            return -3001;
        }
        return super.getPrice();
    }

    /**
     * Needs a model with bid info; either missing, or an exception while reading the token or
     * starting the load, ends in a 402114 failure with a path-specific message.
     */
    @Override
    public void onAdModelReady(AdModel adModel, long timeout) {
        if (adModel != null && adModel.getBidInfo() != null) {
            try {
                // Set before loading so the loaded value passed to every event report for this
                // request is already true.
                this.loaded = true;
                this.adModel = adModel;
                String bidToken = this.adModel.getBidInfo().getToken();
                loadAd(bidToken);
                return;
            } catch (Exception e) {
                AdErrorBuilder adErrorBuilder = new AdErrorBuilder();
                adErrorBuilder.setSource(BaseParser.Keys.adType).setErrorMsg(Base64DecryptUtils.decrypt(new byte[0], 35)).setErrorCode(402114).setSuccess(false);
                notifyLoadResult(adErrorBuilder);
                return;
            }
        }
        AdErrorBuilder adErrorBuilder2 = new AdErrorBuilder();
        adErrorBuilder2.setSource(BaseParser.Keys.adType).setErrorMsg(Base64DecryptUtils.decrypt(new byte[0], 94)).setErrorCode(402114).setSuccess(false);
        notifyLoadResult(adErrorBuilder2);
    }

    @Override
    public void loadAd() {
        loadAd(null);
    }

    /**
     * bidToken is null from the no-argument loadAd; a failed precondition reports 402114 and
     * returns before any request or request report is made.
     */
    public void loadAd(String bidToken) {
        if (!AdSdkHelper.isSdkReady() || this.context == null || this.adParams == null || TextUtils.isEmpty(this.adParams.getPositionId())) {
            AdErrorBuilder adErrorBuilder = new AdErrorBuilder();
            adErrorBuilder.setSource(BaseParser.Keys.adType).setErrorCode(402114).setErrorMsg(Base64DecryptUtils.decrypt(new byte[0], 250)).setSuccess(false);
            notifyLoadResult(adErrorBuilder);
            return;
        }
        // A non-zero video policy decides alone: 1 means autoplay, any other non-zero value means
        // none. Policy 0 autoplays only when the network type is 100, e.g. policy 0 with type 100
        // gives true, policy 2 gives false.
        boolean autoPlay = true;
        int videoPolicy = this.adParams.getVideoPolicy();
        if (videoPolicy != 0) {
            autoPlay = videoPolicy == 1;
        } else if (NetworkUtil.getNetworkType(this.context) != 100) {
            autoPlay = false;
        }
        // One ad is requested, so only the first list element is ever used.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(this.adParams.getPositionId()).setIsAutoPlay(autoPlay).setAdCount(1);
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        // A width of zero or less leaves the accepted size unset; otherwise height 0 is passed
        // alongside the width.
        int width = getExpressViewWidth(this.context, this.adParams.getNativeExpressWidth());
        if (width > 0) {
            builder.setExpressViewAcceptedSize(width, 0.0f);
        }
        AdSdkHelper.getAdManager().createAdNative(this.context).loadNativeExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdErrorBuilder adErrorBuilder2 = new AdErrorBuilder();
                // The SDK's own code is mapped through parseWithThirdPrefix rather than reported
                // raw.
                adErrorBuilder2.setSource(BaseParser.Keys.adType).setErrorCode(StringTable.parseWithThirdPrefix(code)).setErrorMsg(message).setSuccess(false);
                notifyLoadResult(adErrorBuilder2);
                String decrypt = Base64DecryptUtils.decrypt(new byte[0], 215);
                AdEventReporter.reportLoadResult(slotInfo.mediaId, slotInfo.positionId, decrypt, slotInfo.requestId, 0, 1, 2, code, message, BaseParser.Keys.adType, loaded);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null list, an empty list or a null first element all count as failure. A
                // usable ad does not notify yet: the result comes later from onRenderSuccess or
                // onRenderFail.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    ttNativeExpressAd = list.get(0);
                    // Registered before render() so the render outcome reaches
                    // adInteractionListener.
                    ttNativeExpressAd.setExpressInteractionListener(adInteractionListener);
                    setDislikeCallback(ttNativeExpressAd);
                    ttNativeExpressAd.render();
                } else {
                    AdErrorBuilder adErrorBuilder2 = new AdErrorBuilder();
                    adErrorBuilder2.setSource(BaseParser.Keys.adType).setErrorCode(402114).setErrorMsg(HexDecryptUtils.decrypt(new byte[0], 65)).setSuccess(false);
                    notifyLoadResult(adErrorBuilder2);
                    String decrypt = HexDecryptUtils.decrypt(new byte[0], 253);
                    AdEventReporter.reportLoadResult(slotInfo.mediaId, slotInfo.positionId, decrypt, slotInfo.requestId, 0, 1, 2, 402114, HexDecryptUtils.decrypt(new byte[0], 251), BaseParser.Keys.adType, loaded);
                }
            }
        });
        // Sent right after the load call returns, independent of which callback later fires.
        AdEventReporter.reportRequest(this.slotInfo.mediaId, this.slotInfo.positionId, HexDecryptUtils.decrypt(new byte[0], 213), 1, 0, 1, BaseParser.Keys.adType, 1, this.loaded);
    }

    /**
     * Field initializer, so it exists before loadAd can register it; all event reports read the
     * shared slotInfo and loaded state.
     */
    private TTNativeExpressAd.AdInteractionListener adInteractionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            // The listener is told only once bindAdView has created expressView; the click is
            // still reported either way.
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClick(expressView);
            }
            String adType = String.valueOf(BaseParser.Keys.adType);
            AdEventReporter.reportClick(Base64DecryptUtils.decrypt(new byte[0], 215), adType, slotInfo.requestId, slotInfo.positionId, slotInfo.mediaId, 0, false, loaded);
            AdEventReporter.reportAdEvent(adModel, RequestMethod.Type.CLICK, null, null);
        }

        @Override
        public void onAdDismiss() {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(expressView);
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdShow(expressView);
            }
            // Elapsed time since the base class's startTime, sent as the show latency.
            long currentTimeMillis = System.currentTimeMillis() - startTime;
            String adType = String.valueOf(BaseParser.Keys.adType);
            AdEventReporter.reportShow(HexDecryptUtils.decrypt(new byte[0], 174), adType, slotInfo.requestId, slotInfo.positionId, slotInfo.mediaId, currentTimeMillis, 0, loaded);
            AdEventReporter.reportAdEvent(adModel, RequestMethod.Type.SHOW, null, null);
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            AdErrorBuilder adErrorBuilder = new AdErrorBuilder();
            adErrorBuilder.setSource(BaseParser.Keys.adType).setErrorCode(StringTable.parseWithThirdPrefix(code)).setErrorMsg(message).setSuccess(false);
            notifyLoadResult(adErrorBuilder);
            // The failed ad is released, but the field still references it, so a later bindAdView
            // would receive the destroyed ad.
            if (ttNativeExpressAd != null) {
                ttNativeExpressAd.destroy();
            }
            String decrypt = Base64DecryptUtils.decrypt(new byte[0], 251);
            AdEventReporter.reportLoadResult(slotInfo.mediaId, slotInfo.positionId, decrypt, slotInfo.requestId, 0, 1, 2, code, message, BaseParser.Keys.adType, loaded);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            AdErrorBuilder adErrorBuilder = new AdErrorBuilder();
            adErrorBuilder.setSource(BaseParser.Keys.adType).setSuccess(true);
            notifyLoadResult(adErrorBuilder);
            String decrypt = Base64DecryptUtils.decrypt(new byte[0], 182);
            // Success reports status 1 with code -10000 and an empty message, where the failure
            // paths report status 2 with the real code and message.
            AdEventReporter.reportLoadResult(slotInfo.mediaId, slotInfo.positionId, decrypt, slotInfo.requestId, 0, 1, 1, -10000, "", BaseParser.Keys.adType, loaded);
        }
    };

    /**
     * The dislike callback is attached only when the context is an Activity; otherwise no dislike
     * handling exists for the ad.
     */
    private void setDislikeCallback(TTNativeExpressAd ad) {
        if (ad == null || this.context == null || !(this.context instanceof Activity)) {
            return;
        }
        ad.setDislikeCallback((Activity) this.context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Choosing a dislike option is treated as a close; cancel and show are ignored.
                if (adListener != null) {
                    ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(expressView);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
    }

    @Override
    public void bindAdView() {
        // Wraps the stored ad with slot info and this loader; call after onNativeExpressAdLoad,
        // since until then the ad field is null.
        this.expressView = new ExpressViewCreator(this.context, this.ttNativeExpressAd, this.slotInfo.requestId, this.slotInfo.positionId, this.slotInfo.mediaId, this);
    }
}
