package plugin;

import android.content.Context;

import app.delegate.DelegateFactory;
import event.AdEventListener;

/**
 * The ad network plug-in's factory of ad delegates: splash (DelegateFactory) and rewarded video.
 */
public interface PluginApi extends DelegateFactory {
    Object createRewardVideoAd(Context context, String appId, String adId, String ext,
            AdEventListener listener);
}
