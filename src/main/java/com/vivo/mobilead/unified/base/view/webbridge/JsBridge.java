/*
 * Receives string messages from page script on the object AdWebView registers and hands each
 * parsed message to a single BridgeListener. The listener is swapped by setListener, which
 * AdWebView uses at load and clears in detachBridge. These entry points run on a WebView
 * background thread, not the main thread, so listener code that touches views must post to the
 * main thread, as AdWebView does.
 */
package com.vivo.mobilead.unified.base.view.webbridge;

import android.webkit.JavascriptInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

// Methods exposed to page script; each parses the message and forwards it to the listener.
public class JsBridge {
    /**
     * Read on the bridge thread and written by the caller of setListener; when null, incoming
     * calls return without parsing anything.
     */
    private BridgeListener listener;

    public interface BridgeListener {
        void onGetAdsData(JsMessage message);

        void onRequestVideoCallback(JsMessage message);

        void onSetVideoState(JsMessage message);

        void onCloseWebview(JsMessage message);

        void onRegisterVisibilityChange(JsMessage message);

        void onAdsConvert(JsMessage message);

        void onRegisterVideoStateChange(JsMessage message);

        void onSendTrack(JsMessage message);
    }

    @JavascriptInterface
    public void getAdsData(String jsonStr) {
        // Unlike the other entry points this catches every Exception, so errors thrown by the
        // listener are logged here as well.
        try {
            // The JSON is parsed only inside this check, so with no listener even malformed input
            // is ignored without a log.
            if (listener != null) {
                listener.onGetAdsData(new JsMessage(new JSONObject(jsonStr)));
            }
        } catch (Exception e) {
            LogUtil.error(Base64DecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 197), e);
        }
    }

    @JavascriptInterface
    public void requestVideoCallback(String jsonStr) {
        try {
            // Malformed JSON is logged and the call is dropped; the page receives no callback for
            // it.
            if (listener != null) {
                listener.onRequestVideoCallback(new JsMessage(new JSONObject(jsonStr)));
            }
        } catch (JSONException e) {
            LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 37), e);
        }
    }
    
    @JavascriptInterface
    public void reduceTime(String jsonStr) {
        
    }

    @JavascriptInterface
    public void setVideoState(String jsonStr) {
        try {
            if (listener != null) {
                listener.onSetVideoState(new JsMessage(new JSONObject(jsonStr)));
            }
        } catch (JSONException e) {
            LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 7), e);
        }
    }

    @JavascriptInterface
    public void closeWebview(String jsonStr) {
        try {
            if (listener != null) {
                listener.onCloseWebview(new JsMessage(new JSONObject(jsonStr)));
            }
        } catch (JSONException e) {
            LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 82), e);
        }
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String jsonStr) {
        try {
            if (listener != null) {
                listener.onRegisterVisibilityChange(new JsMessage(new JSONObject(jsonStr)));
            }
        } catch (JSONException e) {
            LogUtil.error(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 67), e);
        }
    }

    @JavascriptInterface
    public void adsConvert(String jsonStr) {
        try {
            if (listener != null) {
                listener.onAdsConvert(new JsMessage(new JSONObject(jsonStr)));
            }
        } catch (JSONException e) {
            LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 72), e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(String jsonStr) {
        try {
            if (listener != null) {
                listener.onRegisterVideoStateChange(new JsMessage(new JSONObject(jsonStr)));
            }
        } catch (JSONException e) {
            LogUtil.error(Base64DecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 117), e);
        }
    }

    /**
     * Passing null cuts the page off from native code without removing the interface object from
     * the web view.
     */
    public void setListener(BridgeListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void sendTrack(String jsonStr) {
        try {
            if (listener != null) {
                // Tracking beacons are forwarded as they are; the listener reads their fields from
                // the message parameters.
                listener.onSendTrack(new JsMessage(new JSONObject(jsonStr)));
            }
        } catch (JSONException e) {
            LogUtil.error(Base64DecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 250), e);
        }
    }
}
