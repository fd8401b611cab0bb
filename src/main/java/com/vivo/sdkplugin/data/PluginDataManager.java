package com.vivo.sdkplugin.data;

import android.content.Context;

/** Loads the SDK's saved plug-in and account records when the web client starts. */
public class PluginDataManager {
    private static final PluginDataManager INSTANCE = new PluginDataManager();

    public static PluginDataManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Registry.getInstance().init(context);
    }
}
