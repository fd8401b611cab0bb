package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdErrorBuilder;
import com.vivo.mobilead.util.AdSlotInfo;

import java.util.UUID;

/** Base of the ad networks' native express adapters: loads, binds the view and tells the media's listener. */
public abstract class BaseNativeExpressAd {
    protected final Context context;
    protected final AdParams adParams;
    protected final AdSlotInfo slotInfo = new AdSlotInfo();
    protected UnifiedVivoNativeExpressAdListener adListener;
    protected AdModel adModel;
    protected boolean loaded;
    protected VivoNativeExpressView expressView;
    protected long startTime;

    public BaseNativeExpressAd(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        slotInfo.requestId = UUID.randomUUID().toString();
        if (adParams != null) {
            slotInfo.positionId = adParams.getPositionId();
        }
    }

    public void setAdListener(UnifiedVivoNativeExpressAdListener adListener) {
        this.adListener = adListener;
    }

    public abstract void loadAd();

    public abstract void onAdModelReady(AdModel adModel, long cacheId);

    /** Builds expressView from the loaded ad. */
    public abstract void bindAdView();

    /** The bid price of a bidding ad. */
    public int getPrice() {
        return adModel == null ? 0 : adModel.getEcpm();
    }

    protected void notifyLoadResult(AdErrorBuilder result) {
        startTime = System.currentTimeMillis();
        if (adListener == null) {
            return;
        }
        if (result.success) {
            bindAdView();
        }
        if (result.success && expressView != null) {
            adListener.onAdReady(expressView);
        } else {
            adListener.onAdFailed(new VivoAdError(result.errorCode, result.errorMsg));
        }
    }

    /** The express view's width in dp: the media's width, or the screen's when it set none. */
    protected int getExpressViewWidth(Context context, int width) {
        if (width > 0) {
            return width;
        }
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(metrics.widthPixels / metrics.density);
    }
}
