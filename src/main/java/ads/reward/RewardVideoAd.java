/*
 * Wraps a reward video ad around a delegate that a plugin creates. The constructors store the
 * listener and autoShow and build the dispatcher before base init runs, because createDelegate
 * hands that dispatcher to the plugin. loadAD, showAD and hasShown forward to the delegate; a load
 * requested before creation is recorded and replayed in onDelegateCreated. The dispatcher turns
 * numeric event types into listener callbacks.
 */
package ads.reward;

import com.qq.e.ads.AbstractAd;

import event.AdEvent;
import event.AdEventListener;

import common.AdErrors;

import plugin.PluginApi;
import plugin.RewardVideoDelegate;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAd extends AbstractAd {

  public final AdListener listener;
  public final EventDispatcher dispatcher;
  /**
   * Volatile so a write in loadAD is visible to whichever thread runs onDelegateCreated.
   */
  public volatile boolean loadPending;
  public final boolean autoShow;

  public RewardVideoAd(Context context, String appId, AdListener listener, boolean autoShow) {
    this(listener, autoShow);
    init(context, appId);
  }

  public RewardVideoAd(Context context, String appId, AdListener listener, boolean autoShow, String adId) {
    this(listener, autoShow);
    init(context, appId, adId);
  }

  /**
   * The other constructors call this one first, so the fields are set before init can create the
   * delegate.
   */
  public RewardVideoAd(AdListener listener, boolean autoShow) {
    this.autoShow = autoShow;
    this.listener = listener;
    this.dispatcher = new EventDispatcher(listener);
  }

  public void loadAD() {
    // If not started, the request is dropped rather than deferred.
    if (!isStarted()) {
      return;
    }
    if (!isCreated()) {
      // retried once the ad object has been created
      loadPending = true;
      return;
    }
    if (delegate != null) {
      ((RewardVideoDelegate) delegate).loadAD();
    } else {
      logNotCreated("loadAD");
    }
  }

  /**
   * Unlike loadAD, a show before the delegate exists is not deferred; it only logs.
   */
  public void showAD(Activity activity) {
    if (delegate != null) {
      ((RewardVideoDelegate) delegate).showAD(activity);
    } else {
      logNotCreated("showAD");
    }
  }

  @Override
  public Object createDelegate(Context context, PluginApi pluginAPI, String appId, String adId, String ext) {
    // Passing the dispatcher here is how plugin events reach the listener.
    return pluginAPI.createRewardVideoAd(context, appId, adId, ext, dispatcher);
  }

  @Override
  public void onError(int errorCode) {
    if (listener != null) {
      // Turns the numeric code into an error object; with a null listener the error is dropped.
      listener.onError(AdErrors.fromCode(errorCode));
    }
  }

  @Override
  public void onDelegateCreated(Object result) {
    ((RewardVideoDelegate) result).setAutoShow(autoShow);
    ((RewardVideoDelegate) result).setExtraListener(null);
    ((RewardVideoDelegate) result).setExtraOptions(null);
    // Replays a load deferred by loadAD, after autoShow has been applied to the new delegate.
    if (loadPending) {
      loadAD();
    }
  }

  public boolean hasShown() {
    if (delegate != null) {
      return ((RewardVideoDelegate) delegate).hasShown();
    } else {
      logNotCreated("hasShown");
      // Reports false until a delegate exists.
      return false;
    }
  }

  /**
   * Static, so it keeps only the listener and no reference to the ad; the listener must be
   * non-null.
   */
  public static class EventDispatcher implements AdEventListener {
    public AdListener listener;

    public EventDispatcher(AdListener listener) {
      this.listener = listener;
    }

    @Override
    public void onEvent(AdEvent event) {
      String transId;
      Integer rewardAction;
      Map<String, Object> map;
      switch (event.getType()) {
        case 100:
          listener.onADLoad();
          break;
        case 102:
          listener.onADShow();
          break;
        case 103:
          listener.onADExpose();
          break;
        // Reward fires only when the first parameter is a String; params ("t1", 2) give
        // {transId=t1, rewardAction=2}, and ("t1") alone gives {transId=t1}.
        case 104:
          transId = event.getParam(String.class);
          if (transId != null) {
            map = new HashMap<>();
            map.put("transId", transId);
            rewardAction = event.getParamAt(1, Integer.class);
            if (rewardAction != null) {
              map.put("rewardAction", rewardAction);
            }
            listener.onReward(map);
          }
          break;
        case 105:
          listener.onADClick();
          break;
        case 106:
          listener.onADClose();
          break;
        case 201:
          listener.onVideoCached();
          break;
        case 206:
          listener.onVideoComplete();
          break;
        // Ignored, the same as any type not listed.
        case 304:
          break;
        // An error event without an Integer code produces no callback.
        case 107:
          Integer errorCode = event.getParam(Integer.class);
          if (errorCode != null) {
            listener.onError(AdErrors.fromCode(errorCode));
          }
          break;
      }
    }
  }
}
