/*
 * Builds the id server's request address from the configured server url, appending appId, channel
 * and version as query parameters when each is non-null. An unset server yields an empty url,
 * which HttpClient turns into failure code 0.
 */
package com.vivo.mobilead.antifraud.net;

import android.net.Uri;

import com.vivo.mobilead.antifraud.core.ConfigManager;

/** Where an id request goes: the configured server address with the app id, channel and version. */
public class RequestConfig {
    public final String url;

    private RequestConfig(String url) {
        this.url = url;
    }

    public static RequestConfig create(String appId, String channel, String version) {
        String server = ConfigManager.getInstance().getConfig().serverUrl;
        if (server == null || server.isEmpty()) {
            return new RequestConfig("");
        }
        Uri.Builder builder = Uri.parse(server).buildUpon();
        if (appId != null) {
            builder.appendQueryParameter("appId", appId);
        }
        if (channel != null) {
            builder.appendQueryParameter("channel", channel);
        }
        if (version != null) {
            builder.appendQueryParameter("version", version);
        }
        return new RequestConfig(builder.build().toString());
    }
}
