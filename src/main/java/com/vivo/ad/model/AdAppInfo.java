package com.vivo.ad.model;

import org.json.JSONObject;

/** The app an ad advertises: name, package, download url and size. */
public class AdAppInfo {
    private final String appTitle;
    private final String packageName;
    private final String downloadUrl;
    private final String sourceUrl;
    private final long fileSize;
    private final String appDesc;

    public AdAppInfo(JSONObject json) {
        appTitle = json.optString("appTitle");
        packageName = json.optString("packageName");
        downloadUrl = json.optString("downloadUrl");
        sourceUrl = json.optString("sourceUrl");
        fileSize = json.optLong("fileSize");
        iconUrl = json.optString("iconUrl");
        appDesc = json.optString("appDesc");
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    private final String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    /** The app's one-line description. */
    public String getAppDesc() {
        return appDesc;
    }
}
