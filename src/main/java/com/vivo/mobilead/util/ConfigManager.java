/*
 * Holds one shared instance of the media's account, channel and device ids, with flags for
 * restriction, user consent and tokens, read through getters; the app's package, name and version
 * are instead looked up on each call from the context AdManager holds.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.vivo.mobilead.manager.AdManager;

/** The media's settings and the device ids the SDK has learnt. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    /**
     * Every id starts as an empty string rather than null, so callers can send it as is.
     */
    private String accountId = "";
    private String aaid = "";
    private String oaid = "";
    private String vaid = "";
    private String udid = "";
    private String channel = "";
    private String localCustom = "";
    private int launchCount;
    private boolean restricted;
    /**
     * User consent starts granted, while restriction and token use start off.
     */
    private boolean userAllowed = true;
    private boolean tokenEnabled;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAaid() {
        return aaid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public String getUdid() {
        return udid;
    }

    public String getChannel() {
        return channel;
    }

    public String getLocalCustom() {
        return localCustom;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public boolean isUserAllowed() {
        return userAllowed;
    }

    public boolean isTokenEnabled() {
        return tokenEnabled;
    }

    public String getPackageName() {
        Context context = AdManager.getInstance().getContext();
        // Without a context from AdManager the package is reported as empty.
        return context == null ? "" : context.getPackageName();
    }

    public String getAppName() {
        Context context = AdManager.getInstance().getContext();
        // The label is the app's display name from the package manager, turned into a String.
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public String getAppVersionName() {
        Context context = AdManager.getInstance().getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
