/*
 * Loads a web ad whose adData JSON carries a title, takes the bridge object registered on the
 * WebView's shadow and calls its methods as the page's script would. It then inspects the last
 * script the view evaluated. One check covers a data request answered with its callback id and the
 * title; the other covers video progress pushed to a registered callback.
 */
package com.vivo.mobilead.unified.base.view.webbridge;

import static org.junit.Assert.assertTrue;

import com.vivo.ad.model.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewBridgeTest {

    // The page's script calls the bridge; the answer and the video events go back to the page as script.
    @Test
    public void pageCallsReachTheBridgeAndEventsGoBack() throws Exception {
        // adData is a JSON string nested inside the JSON, hence the double escaping; it decodes to
        // {"title":"t-42"}.
        AdModel model = new AdModel(new JSONObject(
                "{\"uuid\":\"u1\",\"adConfig\":{},\"webAdInfo\":{\"url\":\"about:blank\",\"adData\":\"{\\\"title\\\":\\\"t-42\\\"}\"}}"));
        AdWebView view = new AdWebView(RuntimeEnvironment.getApplication(), true);
        view.loadAd(model, "src");
        ShadowWebView shadow = Shadow.extract(view);
        // The hidden interface name and message keys decode to empty text here.
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("");

        // The value cb-7 is the callback id the answer script must carry back to the page.
        bridge.getAdsData("{\"\":\"cb-7\"}");
        // Running the main looper lets the posted script evaluation happen before the last script
        // is read.
        ShadowLooper.idleMainLooper();
        String script = shadow.getLastEvaluatedJavascript();
        assertTrue(script, script.contains("cb-7") && script.contains("t-42") && script.contains("success"));
        // Before any video event the view does not report the video as ready.
        assertTrue(!view.isVideoReady());

        bridge.registerVideoStateChange("{\"\":\"cb-video\"}");
        // A position of 1500 out of 3000 ms is expected to reach the page as a "playing" state
        // that carries 1500.
        view.onVideoProgress(1500, 3000);
        ShadowLooper.idleMainLooper();
        script = shadow.getLastEvaluatedJavascript();
        assertTrue(script, script.contains("cb-video") && script.contains("playing") && script.contains("1500"));
    }
}
