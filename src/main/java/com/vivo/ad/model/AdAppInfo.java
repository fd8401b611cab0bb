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
        versionName = json.optString("versionName");
        score = (float) json.optDouble("score", -1.0);
        categoryName = json.optString("categoryName");
        downloadNum = json.optLong("downloadNum");
        blurFlag = json.optInt("blurFlag");
        targetPackageName = json.optString("targetPackageName");
        price = json.optString("price");
        tag = json.optString("tag");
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

    private final String versionName;
    private final float score;
    private final String categoryName;
    private final long downloadNum;

    public String getVersionName() {
        return versionName;
    }

    /** The app's rating, -1 when it has none. */
    public float getScore() {
        return score;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getDownloadNum() {
        return downloadNum;
    }

    private final int blurFlag;

    /** Non-zero when the ad's end card image may be shown blurred behind the reward page. */
    public int getBlurFlag() {
        return blurFlag;
    }

    private final String targetPackageName;

    /** The app that an ad for another app opens. */
    public String getTargetPackageName() {
        return targetPackageName;
    }

    private final String price;
    private final String tag;

    public String getPrice() {
        return price;
    }

    /** The app's tag, e.g. its kind; "" when it has none. */
    public String getTag() {
        return tag;
    }
}
