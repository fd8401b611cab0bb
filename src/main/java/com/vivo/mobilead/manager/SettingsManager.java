package com.vivo.mobilead.manager;

/** Settings sent to the server when the media sets none of its own. */
public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();
    private String defaultCustom = "";

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public String getDefaultCustom() {
        return defaultCustom;
    }
}
