package com.vivo.unionsdk.config.update.model;

import com.vivo.unionsdk.request.ResponseData;

/** The server's answer about the client plug-in to use: where to fetch it and how to check it. */
public class PluginConfig extends ResponseData {
    public boolean enabled;
    public String hash;
    public int version;
    public String url;
    public String packageName;
}
