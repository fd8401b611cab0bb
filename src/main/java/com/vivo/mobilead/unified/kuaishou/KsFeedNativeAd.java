/*
 * Wraps a Kuaishou feed ad as a native express ad for this framework. A load starts either from
 * loadAd, which requests with no bid data, or from onAdModelReady, which marks the ad as
 * bid-loaded, keeps the AdModel and passes its bid response into requestAd. requestAd builds a
 * scene from the numeric position id, asks the Kuaishou load manager for feed ads, and reports the
 * outcome through notifyLoadResult and AdEventReporter. After a successful load, bindAdView wraps
 * the first ad's view in a container, and the interaction listener relays show, click and dislike
 * events to the app listener and the reporter.
 */
package com.vivo.mobilead.unified.kuaishou;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.source.SourceConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.ErrorCodes;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.detail.FeedAdContainer;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdErrorBuilder;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdSlotInfo;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.NetworkUtil;

import java.util.List;

public class KsFeedNativeAd extends BaseNativeExpressAd {

    /**
     * Holds the first ad of the latest successful load; it stays null until onFeedAdLoad succeeds,
     * and bindAdView does nothing while it is null.
     */
    private KsFeedAd feedAd;

    public KsFeedNativeAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    public void requestAd(String serverParams) {
        // Fails at once with code 402130 when the SDK, context, params or position id is missing;
        // no request event is reported on this path.
        if (!AdUtils.isSdkAvailable() || context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyLoadResult(new AdErrorBuilder().setSource(SourceConstants.Platform.KUAISHOU).setErrorCode(402130).setErrorMsg(Base64DecryptUtils.decrypt(new byte[]{}, 15)).setSuccess(false));
            return;
        }

        try {
            // A non-numeric position id such as "abc" makes parseLong throw, and the catch below
            // turns that into a 402130 failure.
            KsScene.Builder builder = new KsScene.Builder(Long.parseLong(adParams.getPositionId()));
            // The bid response is attached only when non-empty, so loadAd, which passes null,
            // sends a plain request.
            if (!TextUtils.isEmpty(serverParams)) {
                builder.setBidResponseV2(serverParams);
            }
            KsScene scene = builder.build();
            // The listener's callbacks report the result, while the request event below is logged
            // as soon as the load has been started, whatever its outcome.
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // The listener gets the code mapped to this framework's codes, while the event
                    // report keeps the raw Kuaishou code.
                    notifyLoadResult(new AdErrorBuilder().setSource(SourceConstants.Platform.KUAISHOU).setErrorCode(ErrorCodes.Converter.convertKsCode(code)).setErrorMsg(msg).setSuccess(false));
                    AdEventReporter.reportLoadResult(slotInfo.requestId, slotInfo.token, Base64DecryptUtils.decrypt(new byte[]{}, 140), slotInfo.positionId, 0, 1, 2, code, msg, SourceConstants.Platform.KUAISHOU, loaded);
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                    // Only the first entry is used; if it is null or yields no view, the load
                    // fails even when later entries exist.
                    if (list == null || list.size() <= 0 || list.get(0) == null || list.get(0).getFeedView(context) == null) {
                        notifyLoadResult(new AdErrorBuilder().setSource(SourceConstants.Platform.KUAISHOU).setErrorCode(402130).setErrorMsg(Base64DecryptUtils.decrypt(new byte[]{}, 197)).setSuccess(false));
                        AdEventReporter.reportLoadResult(slotInfo.requestId, slotInfo.token, Base64DecryptUtils.decrypt(new byte[]{}, 131), slotInfo.positionId, 0, 1, 2, 402130, Base64DecryptUtils.decrypt(new byte[]{}, 181), SourceConstants.Platform.KUAISHOU, loaded);
                        return;
                    }
                    feedAd = list.get(0);
                    notifyLoadResult(new AdErrorBuilder().setSource(SourceConstants.Platform.KUAISHOU).setSuccess(true));
                    // Success is reported with status 1, code -10000 and an empty message, where
                    // failures use status 2 and a real code.
                    AdEventReporter.reportLoadResult(slotInfo.requestId, slotInfo.token, HexDecryptUtils.decrypt(new byte[]{}, 75), slotInfo.positionId, 0, 1, 1, -10000, "", SourceConstants.Platform.KUAISHOU, loaded);
                }
            });

            AdEventReporter.reportRequest(slotInfo.requestId, slotInfo.token, Base64DecryptUtils.decrypt(new byte[]{}, 111), 1, 0, 1, SourceConstants.Platform.KUAISHOU.intValue(), 1, loaded);
        } catch (Exception e) {
            notifyLoadResult(new AdErrorBuilder().setSource(SourceConstants.Platform.KUAISHOU).setErrorCode(402130).setErrorMsg(HexDecryptUtils.decrypt(new byte[]{}, 150)).setSuccess(false));
        }
    }

    @Override
    public int getPrice() {
        // loaded is set only by onAdModelReady, so a plain loadAd request always prices at -3003
        // instead of the base price.
        if (!loaded) {
            return -3003;
        }
        return super.getPrice();
    }

    @Override
    public void loadAd() {
        requestAd(null);
    }

    @Override
    public void onAdModelReady(AdModel adModel, long cacheId) {
        // Without bid info there is no response to pass into requestAd, so the load fails with
        // 402130.
        if (adModel == null || adModel.getBidInfo() == null) {
            notifyLoadResult(new AdErrorBuilder().setErrorMsg(Base64DecryptUtils.decrypt(new byte[]{}, 43)).setErrorCode(402130).setSuccess(false).setSource(SourceConstants.Platform.KUAISHOU));
            return;
        }
        try {
            // loaded is set before requestAd so its reports carry true; it stays true even if that
            // request later fails.
            this.loaded = true;
            this.adModel = adModel;
            requestAd(adModel.getBidInfo().getResponse());
        } catch (Exception e) {
            notifyLoadResult(new AdErrorBuilder().setErrorMsg(Base64DecryptUtils.decrypt(new byte[]{}, 231)).setErrorCode(402130).setSuccess(false).setSource(SourceConstants.Platform.KUAISHOU));
        }
    }

    @Override
    public void bindAdView() {
        if (feedAd != null) {
            View view = feedAd.getFeedView(context);
            if (view != null) {
                boolean wifiAutoPlay = false;
                // Policy 0 sets dataFlowAutoStart only when NetworkUtil reports type 100, policy 1
                // always sets it, and any other value leaves it false.
                if (adParams.getVideoPolicy() == 0) {
                    // 0: 按当前网络类型决定是否自动播放
                    wifiAutoPlay = NetworkUtil.getNetworkType(context) == 100;
                } else if (adParams.getVideoPolicy() == 1) {
                    // 1: 不管在何种网络环境下均自动播放
                    wifiAutoPlay = true;
                }
                // Sound is always off; the video policy only decides dataFlowAutoStart.
                KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(false)
                        .dataFlowAutoStart(wifiAutoPlay)
                        .build();
                feedAd.setVideoPlayConfig(config);
                feedAd.setAdInteractionListener(interactionListener);
                // expressView is assigned only here, so callbacks arriving before binding skip the
                // app listener but still report events.
                expressView = new FeedAdContainer(context, view, this);
            }
        }
    }

    /**
     * Both download-tips dialog callbacks are left empty.
     */
    private KsFeedAd.AdInteractionListener interactionListener = new KsFeedAd.AdInteractionListener() {
        @Override
        public void onDownloadTipsDialogDismiss() {

        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onAdClicked() {
            // adListener is cast to UnifiedVivoNativeExpressAdListener, so any other listener type
            // would throw here.
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClick(expressView);
            }

            String adTypeName = String.valueOf(SourceConstants.Platform.KUAISHOU);
            AdSlotInfo slotInfo = KsFeedNativeAd.this.slotInfo;
            AdEventReporter.reportClick(Base64DecryptUtils.decrypt(new byte[]{}, 205), adTypeName, slotInfo.positionId, slotInfo.token, slotInfo.requestId, 0, false, loaded);
            AdEventReporter.reportAdEvent(adModel, RequestMethod.Type.CLICK, null, null);
        }

        @Override
        public void onAdShow() {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdShow(expressView);
            }

            // Show delay is measured from startTime held by the base class to the moment Kuaishou
            // reports the show.
            long duration = System.currentTimeMillis() - startTime;
            String adTypeName = String.valueOf(SourceConstants.Platform.KUAISHOU);
            AdSlotInfo slotInfo = KsFeedNativeAd.this.slotInfo;
            AdEventReporter.reportShow(HexDecryptUtils.decrypt(new byte[]{}, 7), adTypeName, slotInfo.positionId, slotInfo.token, slotInfo.requestId, duration, 0, loaded);
            AdEventReporter.reportAdEvent(adModel, RequestMethod.Type.SHOW, null, null);
        }

        @Override
        public void onDislikeClicked() {
            // Dislike only notifies the app listener as a close, passing expressView even if it is
            // still null, and reports no event.
            if (adListener != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(expressView);
            }
        }
    };
}
