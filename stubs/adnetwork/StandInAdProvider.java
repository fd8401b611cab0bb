// Stand-in for the ad network behind the rewarded-ads plug-in (no ad service is rebuilt here): an
// ad "loads" for any key that it is given, and showing it runs the shown, reward and closed
// callbacks. Nothing is fetched or displayed.
package adnetwork;

import android.os.Handler;
import android.os.Looper;

import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdProvider;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialsListener;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAdsProvider;

import org.json.JSONObject;

/**
 * Each getNewRewardedAdsProvider call gets a new ad with its own loaded flag. loadAd ignores its
 * key and reports the load on the main looper. show runs the shown, impression, reward (amount 1)
 * and closed callbacks at once on the caller's thread, then needs a new load.
 */
public class StandInAdProvider implements TTPAdProvider {
    public static final String NETWORK = "stand-in";

    @Override
    public TTPRewardedAdsProvider getNewRewardedAdsProvider() {
        return new RewardedAd();
    }

    @Override
    public boolean shouldCacheOnAppResume() {
        return true;
    }

    @Override
    public boolean canCacheWithoutInternet() {
        return false;
    }

    @Override
    public boolean canShowWithoutInternet() {
        return false;
    }

    static class RewardedAd implements TTPRewardedAdsProvider {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private TTPInterstitialsListener mListener;
        private RewardListener mRewardListener;
        private boolean mLoaded;

        @Override
        public void setListener(TTPInterstitialsListener listener) {
            mListener = listener;
        }

        @Override
        public void setListener(RewardListener listener) {
            mRewardListener = listener;
        }

        @Override
        public void loadAd(String key) {
            mHandler.post(() -> {
                mLoaded = true;
                mListener.onAdLoaded(NETWORK);
            });
        }

        @Override
        public boolean loaded() {
            return mLoaded;
        }

        @Override
        public void show(String location) {
            if (!mLoaded) {
                mListener.onAdFailedToShow("ad not loaded");
                return;
            }
            mLoaded = false;
            mListener.onAdShown(NETWORK);
            mListener.onAdImpression(NETWORK);
            mRewardListener.onReward(1, "1", "reward");
            mListener.onAdClosed(NETWORK);
        }

        @Override
        public JSONObject getAdShowEventParameters() {
            return new JSONObject();
        }

        @Override
        public JSONObject createFirebaseAdImpressionEvent() {
            return new JSONObject();
        }
    }
}
