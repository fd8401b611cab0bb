/*
 * Hosts an HTML ad page and links it two ways with native video playback. loadAd installs a page
 * client and a JsBridge listener, so page script can fetch the ad data, register callback ids,
 * drive play and pause through a VideoBridge, ask for a conversion and send tracking beacons.
 * Native events flow back the other way: player callbacks, window visibility and the progress
 * threshold become VideoEvent objects that dispatchEvent runs as script on the handler's thread.
 * Callers set the VideoBridge and AdsConvertListener, call loadAd, then poll isPlayable or
 * isVideoReady, and call detachBridge to cut the links.
 */
package com.vivo.mobilead.unified.base.view.webbridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ReportInfo;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;
import com.vivo.mobilead.web.AdWebClient;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends CommonWebView implements S2View, MediaCallback {

    /**
     * Set when the page finishes loading; together with readyToPlay it makes isPlayable true.
     */
    private boolean pageLoaded;
    /**
     * Becomes true when page loading reports an error or the ad data can't be parsed as JSON;
     * isVideoReady returns it.
     */
    private boolean videoReady;
    /**
     * Becomes true once the ad data has been sent back to the page in a success callback.
     */
    private boolean readyToPlay;
    /**
     * Callback ids supplied by the page; while one is null, the matching native events are not
     * sent.
     */
    private String visibilityCallback;
    private String videoCallback;
    private String completeCallback;
    /**
     * Playback position, in the units onVideoProgress receives, at which completeCallback fires;
     * completeSent limits it to one firing per request.
     */
    private long completeThreshold;
    private boolean completeSent;
    private JsBridge jsBridge;
    private VideoBridge videoBridge;
    private AdsConvertListener adsConvertListener;
    /**
     * Bound to the looper of the thread that creates the view, so every dispatched script runs
     * there, in posting order.
     */
    private Handler handler = new Handler();
    /**
     * Last visibility state sent to the page; the window and visibility overrides send only when
     * the newly computed state differs from it.
     */
    private boolean visible;
    /**
     * Last position from onVideoProgress, -1 until the first progress report; pause, resume,
     * completion and error events report it.
     */
    private long position = -1;

    private String textA = HexDecryptUtils.decrypt(new byte[]{}, 121);
    private String textD = HexDecryptUtils.decrypt(new byte[]{}, 70);
    private String textE = Base64DecryptUtils.decrypt(new byte[]{}, 95);

    public AdWebView(Context context, boolean needJsCallback) {
        super(context, needJsCallback);
    }

    /**
     * Returns at once without a model or web ad info. Only pageLoaded and visibilityCallback are
     * cleared for the new load; the other callback ids and flags keep their values from any
     * earlier call.
     */
    public void loadAd(final AdModel adModel, final String source) {
        if (adModel == null || adModel.getWebAdInfo() == null) {
            return;
        }
        isCookieAccess = adModel.getAdConfig().isCookieAccess();
        pageLoaded = false;
        visibilityCallback = null;
        setBackgroundColor(Color.TRANSPARENT);
        // The client writes page finish and errors into the flags that isPlayable and isVideoReady
        // read; an error also sends an event report for this model and source.
        setWebViewClient(new AdWebClient(getContext(), this, this, adModel.getClientExtra(), false) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLoaded = true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                videoReady = true;
                AdEventReporter.report(adModel, source, 4, 2);
            }
        });
        jsBridge = new JsBridge();
        jsBridge.setListener(new JsBridge.BridgeListener() {
            @Override
            public void onGetAdsData(JsMessage message) {
                // With no web ad info the empty string fails JSON parsing, so the page gets an
                // ERROR callback and videoReady is set instead of readyToPlay.
                String brief = "";
                if (adModel.getWebAdInfo() != null) {
                    brief = adModel.getWebAdInfo().getAdData();
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put(HexDecryptUtils.decrypt(new byte[]{}, 125), new JSONObject(brief));
                    // The success payload wraps the ad data object under one key and is matched to
                    // the page's request by its callback id.
                    VideoEvent dataR = new VideoEvent().setParam(new VideoEvent.EventParam(VideoEvent.ParamKey.SUCCESS, object))
                            .setPhase(VideoEvent.Phase.CALLBACK)
                            .setCallbackId(message.getCallbackId());
                    dispatchEvent(dataR);
                    readyToPlay = true;
                } catch (JSONException e) {
                    VideoEvent dataR = new VideoEvent().setParam(new VideoEvent.EventParam(VideoEvent.ParamKey.ERROR, null))
                            .setPhase(VideoEvent.Phase.CALLBACK)
                            .setCallbackId(message.getCallbackId());
                    dispatchEvent(dataR);
                    videoReady = true;
                }
            }

            @Override
            public void onRequestVideoCallback(JsMessage message) {
                // Reset so that a new request can fire once more, even after an earlier threshold
                // was reached.
                completeSent = false;
                completeThreshold = JsonParserUtil.getLong(HexDecryptUtils.decrypt(new byte[]{}, 35), message.getParams());
                completeCallback = message.getCallbackId();
            }

            @Override
            public void onSetVideoState(JsMessage message) {
                // Bridge calls arrive on a WebView background thread, so the player is driven on
                // the main thread; videoBridge is read there, at run time.
                ThreadManager.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject opt = message.getParams();
                        int state = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 211), opt, -1);
                        // State 0 pauses and 1 plays; any other value, including the -1 used when
                        // the key is missing, does nothing.
                        if (state == 0) {
                            if (videoBridge != null) {
                                videoBridge.pause();
                            }
                        } else if (state == 1) {
                            if (videoBridge != null) {
                                videoBridge.play();
                            }
                        }
                    }
                });
            }

            @Override
            public void onCloseWebview(JsMessage message) {
                // Only releases the player; the web view itself stays in place.
                ThreadManager.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (videoBridge != null) {
                            videoBridge.release();
                        }
                    }
                });
            }

            @Override
            public void onRegisterVisibilityChange(JsMessage message) {
                // Only the latest registration is kept; each new id replaces the previous one,
                // here and for video state.
                visibilityCallback = message.getCallbackId();
            }


            @Override
            public void onRegisterVideoStateChange(JsMessage message) {
                videoCallback = message.getCallbackId();
            }

            @Override
            public void onAdsConvert(JsMessage message) {
                ThreadManager.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject opt = message.getParams();
                        int type = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 2), opt);
                        // Type 0 is passed to the listener as true in its isInner argument, any
                        // other type as false; with no listener the request is dropped.
                        boolean isUrl = type == 0;
                        if (adsConvertListener != null) {
                            adsConvertListener.onConvert(isUrl, new AdClickInfo().withView(AdWebView.this));
                        }
                    }
                });
            }

            @Override
            public void onSendTrack(JsMessage message) {
                JSONObject paramObject = message.getParams();
                String beaconText = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 139), paramObject);
                paramObject = message.getParams();
                JSONObject beaconJson = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 160), paramObject);
                // A missing beacon object is reported as an empty string.
                String beaconJsonText = beaconJson != null ? beaconJson.toString() : "";
                ReportUtil.reportTrack(adModel, ReportInfo.Type.JS_TRACK, source, beaconText, beaconJsonText, null, null);
            }
        });
        // Registered before loadUrl because an added interface object becomes visible to script
        // only on the page load that follows.
        addJavascriptInterface(jsBridge, Base64DecryptUtils.decrypt(new byte[]{}, 92));
        loadUrl(adModel.getWebAdInfo().getUrl());
    }

    /**
     * Removes the view from its parent, then clears the bridge listener so later page calls are
     * not parsed or acted on, and drops the player and convert listener references. Callback ids
     * are kept.
     */
    public void detachBridge() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (jsBridge != null) {
            jsBridge.setListener(null);
        }
        videoBridge = null;
        adsConvertListener = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Visible means shown, focused, with a visible window and attached; each of the five
        // overrides computes this same flag and reports only changes.
        boolean currentStatus = getVisibility() == VISIBLE && hasWindowFocus() && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (currentStatus != visible) {
            visible = currentStatus;
            dispatchVisibility(currentStatus);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        boolean currentStatus = getVisibility() == VISIBLE && hasWindowFocus() && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (currentStatus != visible) {
            visible = currentStatus;
            dispatchVisibility(currentStatus);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Uses the reported visibility, which may belong to an ancestor, in place of this view's
        // own.
        boolean currentStatus = visibility == VISIBLE && hasWindowFocus() && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (currentStatus != visible) {
            visible = currentStatus;
            dispatchVisibility(currentStatus);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean currentStatus = getVisibility() == VISIBLE && hasWindowFocus() && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (currentStatus != visible) {
            visible = currentStatus;
            dispatchVisibility(currentStatus);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean currentStatus = getVisibility() == VISIBLE && hasWindowFocus() && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (currentStatus != visible) {
            visible = currentStatus;
            dispatchVisibility(currentStatus);
        }
    }

    // Notifies the page of visibility changes through its registered callback.
    private void dispatchVisibility(boolean isVisible) {
        if (visibilityCallback == null) {
            return;
        }
        VideoEvent event = new VideoEvent();
        event.setCallbackId(visibilityCallback);
        // The state goes out as a boolean parameter in a success callback; for example, losing
        // focus while shown sends FALSE once, and regaining it sends TRUE.
        event.setParam(new VideoEvent.EventParam(VideoEvent.ParamKey.SUCCESS, new VideoEvent.BoolParam(
                isVisible ? VideoEvent.BoolValue.TRUE : VideoEvent.BoolValue.FALSE).toJson()));
        event.setPhase(VideoEvent.Phase.CALLBACK);
        dispatchEvent(event);
    }

    /**
     * Ignores null, then posts so the script is built and evaluated on the handler's thread; the
     * event's JSON is placed between a fixed prefix and suffix, and no result is read back.
     */
    public void dispatchEvent(final VideoEvent event) {
        if (event == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String prefix = HexDecryptUtils.decrypt(new byte[]{}, 43);
                String params = event.toJsonString();
                String suffix = HexDecryptUtils.decrypt(new byte[]{}, 198);
                evaluateJavascript(prefix + params + suffix, null);
            }
        });
    }

    @Override
    public void onVideoCompletion() {
        // Each video event returns early until the page has registered for video state changes.
        if (videoCallback == null) {
            return;
        }
        VideoEvent event = new VideoEvent();
        // Completion, pause, resume and error report the last progress position, so before any
        // progress they send -1; start and prepared send 0.
        event.setPhase(VideoEvent.Phase.CALLBACK).setParam(new VideoEvent.EventParam(VideoEvent.ParamKey.SUCCESS,
                new VideoEvent.TimeParam(VideoEvent.EventName.COMPLETED, position).toJson())).setCallbackId(videoCallback);
        dispatchEvent(event);
    }

    @Override
    public void onVideoPause() {
        if (videoCallback == null) {
            return;
        }
        VideoEvent event = new VideoEvent();
        event.setPhase(VideoEvent.Phase.CALLBACK).setParam(new VideoEvent.EventParam(VideoEvent.ParamKey.SUCCESS,
                new VideoEvent.TimeParam(VideoEvent.EventName.PAUSED, position).toJson())).setCallbackId(videoCallback);
        dispatchEvent(event);
    }

    @Override
    public void onVideoResume() {
        if (videoCallback == null) {
            return;
        }
        VideoEvent event = new VideoEvent();
        event.setPhase(VideoEvent.Phase.CALLBACK).setParam(new VideoEvent.EventParam(VideoEvent.ParamKey.SUCCESS,
                new VideoEvent.TimeParam(VideoEvent.EventName.PLAYING, position).toJson())).setCallbackId(videoCallback);
        dispatchEvent(event);
    }

    @Override
    public void onVideoStart() {
        if (videoCallback == null) {
            return;
        }
        VideoEvent event = new VideoEvent();
        event.setPhase(VideoEvent.Phase.CALLBACK).setParam(new VideoEvent.EventParam(VideoEvent.ParamKey.SUCCESS,
                new VideoEvent.TimeParam(VideoEvent.EventName.PLAYING, 0L).toJson())).setCallbackId(videoCallback);
        dispatchEvent(event);
    }

    @Override
    public void onVideoClick() {
    }

    @Override
    public void onVideoError(int size, int currentPosition, String info) {
        if (videoCallback == null) {
            return;
        }
        VideoEvent event = new VideoEvent();
        event.setPhase(VideoEvent.Phase.CALLBACK).setParam(new VideoEvent.EventParam(VideoEvent.ParamKey.SUCCESS,
                new VideoEvent.TimeParam(VideoEvent.EventName.ERROR, position).toJson())).setCallbackId(videoCallback);
        dispatchEvent(event);
    }

    @Override
    public void onVideoProgress(long currentPosition, long maxPosition) {
        // Stored before the callback check so later events report it even when nobody listens to
        // progress.
        position = currentPosition;
        if (videoCallback != null) {
            VideoEvent event = new VideoEvent();
            event.setPhase(VideoEvent.Phase.CALLBACK).setParam(new VideoEvent.EventParam(VideoEvent.ParamKey.SUCCESS,
                    new VideoEvent.TimeParam(VideoEvent.EventName.PLAYING, currentPosition).toJson())).setCallbackId(videoCallback);
            dispatchEvent(event);
        }
        // Fire the requested callback once, when playback passes the threshold.
        if (!completeSent && this.completeCallback != null && this.completeThreshold > 0
                && currentPosition >= this.completeThreshold) {
            // Example: with a threshold of 5000, a report at 4900 sends nothing, 5100 sends the
            // callback, and 6000 is skipped since completeSent is set; a threshold of 0 or less
            // never fires.
            completeSent = true;
            VideoEvent event = new VideoEvent().setParam(new VideoEvent.EventParam(VideoEvent.ParamKey.SUCCESS,
                    null)).setCallbackId(this.completeCallback).setPhase(VideoEvent.Phase.CALLBACK);
            dispatchEvent(event);
        }
    }

    @Override
    public void onVideoPrepared() {
        if (videoCallback == null) {
            return;
        }
        VideoEvent event = new VideoEvent();
        event.setPhase(VideoEvent.Phase.CALLBACK).setParam(new VideoEvent.EventParam(VideoEvent.ParamKey.SUCCESS,
                new VideoEvent.TimeParam(VideoEvent.EventName.PREPARED, 0L).toJson())).setCallbackId(videoCallback);
        dispatchEvent(event);
    }

    @Override
    public void onVideoBuffering(int something) {
    }

    /**
     * Once set it stays true, since nothing in this class sets it back to false.
     */
    public boolean isVideoReady() {
        return this.videoReady;
    }

    /**
     * Needs both a finished page load and a successful ad data reply to the page.
     */
    public boolean isPlayable() {
        return this.pageLoaded && this.readyToPlay;
    }

    /**
     * Player controls for the page's play, pause and close requests; null makes those requests do
     * nothing.
     */
    public void setJSVideoBridge(VideoBridge videoBridge) {
        this.videoBridge = videoBridge;
    }

    public void setOnAdsConvertListener(AdsConvertListener adsConvertListener) {
        this.adsConvertListener = adsConvertListener;
    }

    /**
     * Called only on the main thread, from the bridge handlers in loadAd.
     */
    public interface VideoBridge {
        void play();

        void pause();

        void release();
    }

    /**
     * Receives conversions requested by the page, with this view as the click source.
     */
    public interface AdsConvertListener {
        void onConvert(boolean isInner, AdClickInfo clickInfo);
    }
}
