// Stand-in for outside code (the Pangle ad network SDK, com.bytedance.sdk.openadsdk): not rebuilt; lets the adapter run.
// Its view is a plain View: shown when attached, clicked on a click; a long click picks the dislike.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Only a listener set before the matching event is called; nothing queues events that happen while
 * it is unset.
 */
public class TTNativeExpressAd {
    private final View view;
    private AdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdDismiss();

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context) {
        view = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (listener != null) {
                    listener.onAdShow(this, 0);
                }
            }
        };
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        });
        view.setOnLongClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, "", false);
            }
            return true;
        });
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored; only the callback is kept.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * Reports at once, with the view's current size (0 by 0 before layout), rather than the size
     * the SDK renders at.
     */
    public void render() {
        if (listener == null) {
            return;
        }
        if (destroyed) {
            listener.onRenderFail(view, "destroyed", 40001);
        } else {
            listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
        }
    }

    /**
     * Only sets a flag that render reads; the view and listeners stay in place.
     */
    public void destroy() {
        destroyed = true;
    }
}
