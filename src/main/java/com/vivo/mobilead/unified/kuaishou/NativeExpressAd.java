/*
 * Loads one Kuaishou express ad through ExpressAdRequest, renders it and turns the SDK callbacks
 * into load results, listener events and reports. A plain load goes through loadAd to requestAd
 * with no bid response. A bidding load goes through onAdModelReady, which stores the AdModel and
 * sets loaded before requesting with the model's bid response. The shared listener keeps the first
 * returned ad in nativeAd and renders it. Success is notified only from onRenderSuccess.
 * bindAdView later wraps nativeAd in an expressView, and show, click and close are forwarded only
 * once that view exists.
 */
package com.vivo.mobilead.unified.kuaishou;

import app.common.AdError;

import app.config2.PlayerConfig;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.source.SourceConstants;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.ErrorCodes;
import com.vivo.mobilead.unified.base.view.detail.NativeExpressVideoView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdErrorBuilder;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdSlotInfo;

import java.util.List;

import expressad.AdSize;
import expressad.ExpressAd;
import expressad.ExpressAdRequest;

/**
 * Holds the loaded SDK ad between onADLoaded and bindAdView; it stays null until a non-empty list
 * arrives.
 */
public class NativeExpressAd extends BaseNativeExpressAd {
    private ExpressAd nativeAd;

    public NativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public int getPrice() {
        // Only a bidding request has a price
        if (!loaded) return -3002;
        return super.getPrice();
    }

    @Override
    public void loadAd() {
        requestAd(null);
    }

    @Override
    public void onAdModelReady(AdModel adModel, long price) {
        // Without a model or its bid info there is no response to request with, so the load fails
        // with 402116 and no request is made.
        if (adModel == null || adModel.getBidInfo() == null) {
            notifyLoadResult(new AdErrorBuilder().setErrorMsg(Base64DecryptUtils.decrypt(new byte[0], 78)).setErrorCode(402116).setSuccess(false).setSource(SourceConstants.Platform.KUAISHOU));
            return;
        }
        try {
            // loaded and adModel are set before the request, so the request report and every later
            // listener report carry the bidding flag, and onADLoaded can read the model's ecpm.
            loaded = true;
            this.adModel = adModel;
            requestAd(adModel.getBidInfo().getResponse());
            return;
        } catch (Exception unused) {
            notifyLoadResult(new AdErrorBuilder().setErrorMsg(HexDecryptUtils.decrypt(new byte[0], 124)).setErrorCode(402116).setSuccess(false).setSource(SourceConstants.Platform.KUAISHOU));
        }
    }

    public void requestAd(String str) {
        AdParams adParams = this.adParams;
        // Checked before any size or request is built: a missing context, params or an empty
        // position id ends the load with 402116.
        if (context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyLoadResult(new AdErrorBuilder().setSource(SourceConstants.Platform.KUAISHOU).setErrorCode(402116).setErrorMsg(HexDecryptUtils.decrypt(new byte[0], 35)).setSuccess(false));
            return;
        }
        int width = getExpressViewWidth(context, this.adParams.getNativeExpressWidth());
        // The width becomes the computed express width only when that value is positive; the
        // height argument stays -2 in both cases.
        AdSize adSize = new AdSize(-1, -2);
        if (width > 0) {
            adSize = new AdSize(width, -2);
        }
        ExpressAdRequest builder;
        // A bid response, when present, is passed on with the request
        if (!TextUtils.isEmpty(str)) {
            builder = new ExpressAdRequest(context, adSize, this.adParams.getPositionId(), interactionListener, str);
        } else {
            builder = new ExpressAdRequest(context, adSize, this.adParams.getPositionId(), interactionListener);
        }
        PlayerConfig.Builder playerConfig = new PlayerConfig.Builder();
        // Video in the ad is set to autoplay muted, with the autoplay policy taken from the
        // caller's params.
        playerConfig.setAutoPlay(true).setAutoPlayPolicy(this.adParams.getVideoPolicy()).setMuted(true);
        builder.setVideoConfig(playerConfig.build());
        builder.loadAd(1);
        AdSlotInfo slotInfo = this.slotInfo;
        // The loaded flag lets the request report tell a bid-driven request (true) from a plain
        // one (false).
        AdEventReporter.reportRequest(slotInfo.requestId, slotInfo.unitId, Base64DecryptUtils.decrypt(new byte[0], 235), 1, 0, 1, SourceConstants.Platform.KUAISHOU, 1, loaded);
    }

    /**
     * 负责内部渲染物料的逻辑
     */
    @Override
    public void bindAdView() {
        // Does nothing until onADLoaded has stored an ad, so calling it before the load finishes
        // leaves expressView unset.
        if (nativeAd != null) {
            AdSlotInfo adSlotInfo = this.slotInfo;
            this.expressView = new NativeExpressVideoView(context, nativeAd, adSlotInfo.adToken, adSlotInfo.unitId, adSlotInfo.requestId, this);
        }
    }

    /**
     * One listener serves both request paths, and each outcome both notifies the caller and is
     * reported.
     */
    private ExpressAdRequest.AdListener interactionListener = new ExpressAdRequest.AdListener() {
        @Override
        public void onNoAD(AdError ksExpressBannerAdError) {
            // If the SDK passes no error object, -1 and an empty message are used. The caller gets
            // the converted code, while the report keeps the raw SDK code.
            int errorCode = -1;
            String errorMsg = "";
            if (ksExpressBannerAdError != null) {
                errorCode = ksExpressBannerAdError.code;
                errorMsg = ksExpressBannerAdError.message;
            }
            notifyLoadResult(new AdErrorBuilder().setErrorMsg(errorMsg).setErrorCode(ErrorCodes.Converter.convertKsCode(errorCode)).setSuccess(false).setSource(SourceConstants.Platform.KUAISHOU));
            AdEventReporter.reportLoadResult(slotInfo.requestId, slotInfo.unitId, HexDecryptUtils.decrypt(new byte[0], 1), slotInfo.adToken, 0, 1, 2, errorCode, errorMsg, SourceConstants.Platform.KUAISHOU, loaded);
        }

        @Override
        public void onADLoaded(List<ExpressAd> list) {
            // Only the first ad is used. A null or empty list, or a null first entry, is treated
            // as a failed load with 402116.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                nativeAd = list.get(0);
                // adModel is non-null only after onAdModelReady, so only bidding loads pass the
                // model's ecpm to the ad.
                if (adModel != null) {
                    nativeAd.setBidEcpm(adModel.getEcpm());
                }
                // Success is not notified here; the caller learns of a usable ad only when
                // rendering reports success.
                nativeAd.render();
            } else {
                notifyLoadResult(new AdErrorBuilder().setErrorMsg(HexDecryptUtils.decrypt(new byte[0], 182)).setErrorCode(402116).setSuccess(false).setSource(SourceConstants.Platform.KUAISHOU));
                AdEventReporter.reportLoadResult(slotInfo.requestId, slotInfo.unitId, Base64DecryptUtils.decrypt(new byte[0], 229), slotInfo.adToken, 0, 1, 2, 402116, Base64DecryptUtils.decrypt(new byte[0], 58), SourceConstants.Platform.KUAISHOU, loaded);
            }
        }

        @Override
        public void onADExposure(ExpressAd ksExpressBannerAd) {
            // Events before bindAdView has built expressView are not forwarded, but the reports
            // below are still sent.
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdShow(expressView);
            }
            // Time to show is measured from the base class's startTime to now.
            AdEventReporter.reportShow(Base64DecryptUtils.decrypt(new byte[0], 198), String.valueOf(SourceConstants.Platform.KUAISHOU), slotInfo.adToken, slotInfo.unitId, slotInfo.requestId, System.currentTimeMillis() - startTime, 0, loaded);
            AdEventReporter.reportAdEvent(adModel, RequestMethod.Type.SHOW, null, null);
        }

        @Override
        public void onADClicked(ExpressAd ksExpressBannerAd) {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClick(expressView);
            }
            AdEventReporter.reportClick(HexDecryptUtils.decrypt(new byte[0], 124), String.valueOf(SourceConstants.Platform.KUAISHOU), slotInfo.adToken, slotInfo.unitId, slotInfo.requestId, 0, false, loaded);
            AdEventReporter.reportAdEvent(adModel, RequestMethod.Type.CLICK, null, null);
        }

        @Override
        public void onADClosed(ExpressAd ksExpressBannerAd) {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(expressView);
            }
        }

        // Leaving the app triggers no event or report.
        @Override
        public void onADLeftApplication(ExpressAd ksExpressBannerAd) {
        }

        @Override
        public void onRenderFail(ExpressAd ksExpressBannerAd) {
            notifyLoadResult(new AdErrorBuilder().setErrorMsg(Base64DecryptUtils.decrypt(new byte[0], 156)).setErrorCode(402116).setSuccess(false).setSource(SourceConstants.Platform.KUAISHOU));
            if (ksExpressBannerAd != null) {
                // The ad that failed to render is destroyed after the failure is notified.
                ksExpressBannerAd.destroy();
            }
            AdEventReporter.reportLoadResult(slotInfo.requestId, slotInfo.unitId, Base64DecryptUtils.decrypt(new byte[0], 158), slotInfo.adToken, 0, 1, 2, 402116, HexDecryptUtils.decrypt(new byte[0], 233), SourceConstants.Platform.KUAISHOU, loaded);
        }

        @Override
        public void onRenderSuccess(ExpressAd ksExpressBannerAd) {
            notifyLoadResult(new AdErrorBuilder().setSource(SourceConstants.Platform.KUAISHOU).setSuccess(true));
            AdSlotInfo adSlotInfo = slotInfo;
            // Unlike the failure reports, which pass 2, success passes 1 with code -10000 and an
            // empty message.
            AdEventReporter.reportLoadResult(adSlotInfo.requestId, adSlotInfo.unitId, Base64DecryptUtils.decrypt(new byte[0], 13), adSlotInfo.adToken, 0, 1, 1, -10000, "", SourceConstants.Platform.KUAISHOU, loaded);
        }
    };
}
