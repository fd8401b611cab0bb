package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.data.PluginConfig;

/** Tells the store app which account this app was signed in with, and its parent account. */
public class RestoreLoginStateCommand extends BaseCommand {
    public RestoreLoginStateCommand() {
        super(25);
    }

    public void setCommandPrams(PluginConfig config) {
        params.put("openId", config.getOpenId());
        params.put("userName", config.getUsername());
        params.put("uid", config.getUid());
        params.put("appId", config.getAppId());
    }

    public void addParentParam(PluginConfig parent) {
        params.put("parentOpenId", parent.getOpenId());
        params.put("parentAppId", parent.getAppId());
    }
}
