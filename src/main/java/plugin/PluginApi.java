package plugin;

import android.content.Context;

import event.AdEventListener;

/**
 * The ad network plug-in's factory of ad delegates: splash (create) and rewarded video.
 */
public interface PluginApi {
    Object create(Context context, String posId, String token, String ext);

    Object createRewardVideoAd(Context context, String appId, String adId, String ext,
            AdEventListener listener);
}
