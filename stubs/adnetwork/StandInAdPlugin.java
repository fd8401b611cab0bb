// Stand-in for the outside ad network's plug-in behind SplashAd and RewardVideoAd (no ad service
// is rebuilt here). Its delegates answer through the event listener they were given: an ad loads
// for a non-empty placement id (else the error event), and showing it adds a plain view to the
// container or Activity, then runs the shown, exposed, (tick,) reward and closed events; a tap on
// the view is the clicked event. Nothing is fetched.
package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;

import app.delegate.LogWriter;
import event.AdEvent;
import event.AdEventListener;
import plugin.PluginApi;
import plugin.RewardVideoDelegate;

/**
 * Every call to load returns the same shared plugin, but each create call gets a new delegate with
 * its own flags. createRewardVideoAd stores its appId argument in the delegate's adId field, so
 * the empty-id error depends on appId and the adId argument is ignored. Reward-video events are
 * posted to the main looper, so the listener hears them in order after the call returns. A splash
 * load waits fetchDelay ms, which is clamped at zero. A splash show posts ticks for 5000, 4000,
 * 3000, 2000 and 1000 ms left at delays of 0 to 4000 ms, then closes the ad at 5000 ms.
 */
public class StandInAdPlugin implements PluginApi {
    public static final int NO_AD = 5004;
    public static final long SPLASH_MILLIS = 5000;
    public static final long EXPIRE_MILLIS = 30 * 60 * 1000;
    private static final StandInAdPlugin INSTANCE = new StandInAdPlugin();

    public static PluginApi load(Context context) {
        return INSTANCE;
    }

    @Override
    public Object createRewardVideoAd(Context context, String appId, String adId, String ext,
            AdEventListener listener) {
        return new RewardVideo(appId, listener);
    }

    @Override
    public Object create(Context context, String posId, String token, String ext) {
        return new Splash(context, posId);
    }

    static View adView(Context context, final AdEventListener listener) {
        View view = new View(context);
        view.setOnClickListener(v -> listener.onEvent(new AdEvent(105)));
        return view;
    }

    static class RewardVideo implements RewardVideoDelegate {
        final Handler handler = new Handler(Looper.getMainLooper());
        final String adId;
        final AdEventListener listener;
        boolean loaded;
        boolean shown;

        RewardVideo(String adId, AdEventListener listener) {
            this.adId = adId;
            this.listener = listener;
        }

        void send(int type, Object... params) {
            handler.post(() -> listener.onEvent(new AdEvent(type, params)));
        }

        @Override
        public void loadAD() {
            if (TextUtils.isEmpty(adId)) {
                send(107, NO_AD);
                return;
            }
            loaded = true;
            send(100);
            send(201);
        }

        @Override
        public void showAD(Activity activity) {
            if (!loaded || shown) {
                send(107, NO_AD);
                return;
            }
            shown = true;
            ViewGroup content = activity.findViewById(android.R.id.content);
            View view = adView(activity, listener);
            content.addView(view);
            send(102);
            send(103);
            send(206);
            send(104, UUID.randomUUID().toString());
            handler.post(() -> {
                content.removeView(view);
                listener.onEvent(new AdEvent(106));
            });
        }

        @Override
        public boolean hasShown() {
            return shown;
        }

        @Override
        public void setAutoShow(boolean autoShow) {
        }

        @Override
        public void setExtraListener(Object listener) {
        }

        @Override
        public void setExtraOptions(Object options) {
        }
    }

    static class Splash implements LogWriter {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Context context;
        final String posId;
        AdEventListener listener;
        ViewGroup container;
        int fetchDelay;
        boolean loaded;

        Splash(Context context, String posId) {
            this.context = context;
            this.posId = posId;
        }

        void load(final boolean show) {
            handler.postDelayed(() -> {
                if (TextUtils.isEmpty(posId)) {
                    listener.onEvent(new AdEvent(101, NO_AD));
                    return;
                }
                loaded = true;
                listener.onEvent(new AdEvent(100, System.currentTimeMillis() + EXPIRE_MILLIS));
                if (show) {
                    showAd(container);
                }
            }, fetchDelay);
        }

        @Override
        public void setContainer(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void setContainerFetchOnly(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void fetchOnly() {
            load(false);
        }

        @Override
        public void fetchAndShow() {
            load(true);
        }

        @Override
        public void showAd(final ViewGroup container) {
            if (!loaded || container == null) {
                listener.onEvent(new AdEvent(101, NO_AD));
                return;
            }
            loaded = false;
            final View view = adView(context, listener);
            container.addView(view);
            listener.onEvent(new AdEvent(102));
            listener.onEvent(new AdEvent(103));
            for (long left = SPLASH_MILLIS; left > 0; left -= 1000) {
                final long millis = left;
                handler.postDelayed(() -> listener.onEvent(new AdEvent(112, millis)), SPLASH_MILLIS - left);
            }
            handler.postDelayed(() -> {
                container.removeView(view);
                listener.onEvent(new AdEvent(106));
            }, SPLASH_MILLIS);
        }

        @Override
        public void showPreparedAd(ViewGroup container) {
            showAd(container);
        }

        @Override
        public void setExtraOption(int option) {
        }

        @Override
        public void setExtraData(byte[] data) {
        }

        @Override
        public void setFetchDelay(int fetchDelay) {
            this.fetchDelay = Math.max(0, fetchDelay);
        }

        @Override
        public void setEventListener(AdEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void setCallback(Object callback) {
        }

        @Override
        public void sendRequest() {
            load(false);
        }
    }
}
