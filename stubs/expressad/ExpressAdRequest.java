// Stand-in for outside code (the express ad network SDK, package expressad): not rebuilt; lets the adapter run.
// A load answers on the main thread: no ad while the device has no network connection, else the asked
// number of ads (ExpressAd, a plain View).
package expressad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import app.common.AdError;
import app.config2.PlayerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers each load later on the main thread: with no connected network the listener gets onNoAD
 * with code 1, else onADLoaded with count new ads; size, position, bid response and video config
 * are kept but never read.
 */
public class ExpressAdRequest {
    private final Context context;
    private final AdSize adSize;
    private final String positionId;
    private final AdListener listener;
    private final String bidResponse;
    private PlayerConfig videoConfig;

    public interface AdListener {
        void onNoAD(AdError error);

        void onADLoaded(List<ExpressAd> list);

        void onADExposure(ExpressAd ad);

        void onADClicked(ExpressAd ad);

        void onADClosed(ExpressAd ad);

        void onADLeftApplication(ExpressAd ad);

        void onRenderFail(ExpressAd ad);

        void onRenderSuccess(ExpressAd ad);
    }

    public ExpressAdRequest(Context context, AdSize adSize, String positionId, AdListener listener) {
        this(context, adSize, positionId, listener, null);
    }

    public ExpressAdRequest(Context context, AdSize adSize, String positionId, AdListener listener, String bidResponse) {
        this.context = context;
        this.adSize = adSize;
        this.positionId = positionId;
        this.listener = listener;
        this.bidResponse = bidResponse;
    }

    public void setVideoConfig(PlayerConfig config) {
        this.videoConfig = config;
    }

    public void loadAd(final int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                listener.onNoAD(new AdError(1, "no network connection"));
                return;
            }
            List<ExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new ExpressAd(context, listener));
            }
            listener.onADLoaded(ads);
        });
    }
}
