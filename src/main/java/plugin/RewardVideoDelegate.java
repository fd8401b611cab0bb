package plugin;

import android.app.Activity;

/**
 * The plug-in's rewarded-video ad object that RewardVideoAd drives.
 */
public interface RewardVideoDelegate {
    void loadAD();

    void showAD(Activity activity);

    boolean hasShown();

    void setAutoShow(boolean autoShow);

    void setExtraListener(Object listener);

    void setExtraOptions(Object options);
}
