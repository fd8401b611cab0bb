/*
 * Splash ad front end that buffers requests until its delegate exists. Calls to setContainer,
 * showInContainer and fetchAdInternal either go straight to the delegate, cast to LogWriter, or,
 * when there is no delegate yet, record the container, the fetchOnly flag and pendingFetch in
 * volatile fields. onDelegateCreated then applies the stored options and replays those records in
 * a fixed order. Events coming back from the delegate pass through SplashEventDispatcher, which
 * maps numeric event types onto SplashAdListener callbacks.
 */
package app.splash;

import event.AdEvent;
import event.AdEventListener;

import app.common.ErrorCodes;
import app.log.SdkLogger;

import plugin.PluginApi;
import app.delegate.LogWriter;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.AbstractAd;

import app.callback.RewardCallback;

public final class SplashAd extends AbstractAd {

    /**
     * 开机广告对象构造函数
     *
     * @param context    UI上下文对象
     * @param posId      广告位ID
     * @param adListener 开机广告回调
     * @param fetchDelay 拉取延时
     */
    public SplashAd(Context context, String posId, SplashAdListener adListener,
                    int fetchDelay) {
        // The listener and delay are stored before init runs, so they are already in place if init
        // leads to onDelegateCreated or onError.
        listener = adListener;
        this.fetchDelay = fetchDelay;
        init(context, posId);
    }

    public SplashAd(Context context, String posId, SplashAdListener adListener,
                    int fetchDelay, String preloadToken) {
        listener = adListener;
        this.fetchDelay = fetchDelay;
        init(context, posId, preloadToken);
    }


    public SplashAd(Context context, String posId, SplashAdListener adListener) {
        // Uses a fetch delay of 0.
        this(context, posId, adListener, 0);
    }

    public volatile SplashAdListener listener;


    /**
     * Shared by setContainer and fetchAdInternal while no delegate exists. The later call
     * overwrites the flag, and onDelegateCreated uses that one value for both the container replay
     * and the fetch replay.
     */
    public volatile boolean fetchOnly = false;
    public volatile int extraOption;
    public int fetchDelay;
    public volatile ViewGroup container;
    public volatile boolean pendingRequest;
    public volatile boolean pendingFetch;
    public volatile byte[] extraData;

    /**
     * 开屏广告拉取并展示
     */
    public void fetchAd() {
        fetchAdInternal(false);
    }

    /**
     * 在容器中展示开屏广告
     */
    public void attachContainer(ViewGroup container) {
        showInContainer(container, false);
    }

    /**
     * 设置广告容器，广告对象尚未创建时先保存容器
     */
    public final void setContainer(ViewGroup container, boolean needPullRequest) {
        // A null container is reported through postError with ERROR_PARAMS instead of being stored
        // or passed on.
        if (container == null) {
            SdkLogger.error("传入参数有误：传入container参数为空");
            postError(ERROR_PARAMS);
        } else {
            Object delegate = this.delegate;
            if (delegate != null) {
                LogWriter vh = (LogWriter) delegate;
                if (needPullRequest) {
                    vh.setContainerFetchOnly(container);
                } else {
                    vh.setContainer(container);
                }
            } else {
                // With no delegate yet, keep the container and mode for onDelegateCreated to
                // replay.
                fetchOnly = needPullRequest;
                this.container = container;
            }
        }
    }

    /**
     * 拉取广告，尚不能拉取时先记下请求
     */
    public final void fetchAdInternal(boolean fetchOnly) {
        // Before the ad is started the call is dropped silently, and no pending flag is recorded.
        if (!isStarted()) {
            return;
        }

        if (isCreated()) {
            Object delegate = this.delegate;
            if (delegate == null) {
                // If the ad is created but there is no delegate object, the call is only logged
                // and nothing is queued.
                logNotCreated("fetchAdInner");
            } else {
                LogWriter vh = (LogWriter) delegate;
                if (fetchOnly) {
                    vh.fetchOnly();
                } else {
                    vh.fetchAndShow();
                }
            }
        } else {
            // If the ad is not yet created, remember the mode and set pendingFetch so
            // onDelegateCreated performs the fetch once.
            this.fetchOnly = fetchOnly;
            pendingFetch = true;
        }
    }

    /**
     * 在容器中展示广告，广告对象尚未创建时先保存容器
     */
    public final void showInContainer(ViewGroup container, boolean fetchOnly) {
        if (container == null) {
            SdkLogger.error("");
            postError(ERROR_PARAMS);
        } else {
            Object delegate = this.delegate;
            if (delegate == null) {
                // Only the container is saved here. Unlike setContainer, the fetchOnly flag is
                // left as it was, so the replay uses whatever mode was last recorded.
                this.container = container;
            } else {
                LogWriter vh = (LogWriter) delegate;
                if (fetchOnly) {
                    vh.showPreparedAd(container);
                } else {
                    vh.showAd(container);
                }
            }
        }
    }

    @Override
    public Object createDelegate(Context context, PluginApi pool, String s, String s2, String s3) {
        // The three strings are passed to the pool unchanged.
        return pool.create(context, s, s2, s3);
    }

    @Override
    public void onError(int code) {
        // Errors are converted to AdError. With no listener they are dropped.
        if (listener != null) {
            listener.onNoAD(ErrorCodes.toAdError(code));
        }
    }

    @Override
    public void onDelegateCreated(Object o) {
        LogWriter vh = (LogWriter) o;
        // An extraOption of 0 counts as unset and is not forwarded.
        if (extraOption != 0) {
            vh.setExtraOption(extraOption);
        }

        if (extraData != null) {
            vh.setExtraData(extraData);
        }

        vh.setFetchDelay(fetchDelay);
        vh.setEventListener(new SplashEventDispatcher());
        vh.setCallback(null);

        // Stored state is replayed in order: the container first, then the pending request, then
        // the pending fetch. Each pending flag is cleared right after its call.
        if (container != null) {
            if (fetchOnly) {
                setContainer(container, true);
            } else {
                setContainer(container, false);
            }
        }

        if (pendingRequest) {
            vh.sendRequest();
            pendingRequest = false;
        }

        if (pendingFetch) {
            if (fetchOnly) {
                vh.fetchOnly();
            } else {
                vh.fetchAndShow();
            }

            pendingFetch = false;
        }
    }

    /**
     * Maps delegate event types to listener calls. Events arriving while the listener is null are
     * logged and ignored.
     */
    public class SplashEventDispatcher implements AdEventListener {
        @Override
        public void onEvent(AdEvent event) {
            if (getAdListener(SplashAd.this) == null) {
                SdkLogger.warn("SplashADListener == null");
            } else {
                 switch (event.getType()) {
                    case 101: {
                        // Types 101, 112 and 100 carry a parameter. If getParam returns null, the
                        // callback is skipped.
                        Integer code = event.getParam(Integer.class);
                        if (code != null) {
                            listener.onNoAD(ErrorCodes.toAdError(code));
                        }
                        break;
                    }

                    case 102: {
                        listener.onADPresent();
                        break;
                    }

                    case 106: {
                        listener.onADDismissed();
                        break;
                    }

                    case 105: {
                        listener.onADClicked();
                        break;
                    }

                    case 103: {
                        listener.onADExposure();
                        break;
                    }

                    case 104: {
                        // Type 104 reaches no listener method, and the returned value is
                        // discarded.
                        getCurrentAdInfo(SplashAd.this);
                        break;
                    }

                    case 112: {
                        Long millisUntilFinished = event.getParam(Long.class);
                        if (millisUntilFinished != null) {
                            listener.onADTick(millisUntilFinished);
                        }
                        break;
                    }

                    case 100: {
                        Long expireTimestamp = event.getParam(Long.class);
                        if (expireTimestamp != null) {
                            listener.onADLoaded(expireTimestamp);
                        }
                        break;
                    }

                    default:
                        break;
                }
            }
        }
    }

    public static RewardCallback getCurrentAdInfo(SplashAd ad) {
        // Always returns null. getClass only forces a NullPointerException when ad is null.
        ad.getClass();
        return null;
    }

    public static SplashAdListener getAdListener(SplashAd ad) {
        // Static accessor the dispatcher uses to read the volatile listener field.
        return ad.listener;
    }
}
