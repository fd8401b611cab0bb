// Stand-in for outside code (the Kuaishou ad network SDK, com.kwad.sdk.api): not rebuilt; lets the adapter run.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;

public class KsLoadManager {

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(java.util.List<KsFeedAd> list);
    }

    /**
     * The scene is ignored; the answer is posted to the main looper: error 40001 before init, else
     * one new PlainFeedAd.
     */
    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (KsAdSDK.appContext == null) {
                    listener.onError(40001, "sdk not initialised");
                } else {
                    listener.onFeedAdLoad(Collections.<KsFeedAd>singletonList(new PlainFeedAd()));
                }
            }
        });
    }

    // A feed ad whose view is a plain View: shown when attached, clicked on a click, disliked on a long click.
    static class PlainFeedAd implements KsFeedAd {
        private View view;
        private AdInteractionListener listener;

        @Override
        public View getFeedView(Context context) {
            // The first view is cached, so the context of later calls is ignored.
            if (view == null) {
                view = new View(context) {
                    @Override
                    protected void onAttachedToWindow() {
                        super.onAttachedToWindow();
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }
                };
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                });
                view.setOnLongClickListener(v -> {
                    if (listener != null) {
                        listener.onDislikeClicked();
                    }
                    return true;
                });
            }
            return view;
        }

        @Override
        public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }
}
