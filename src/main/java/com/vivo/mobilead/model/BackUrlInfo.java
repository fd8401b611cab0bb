package com.vivo.mobilead.model;

/** Where the user goes back to after an ad opened another app: passed through the ad views as it is. */
public class BackUrlInfo {
    public final String backUrl;
    public final String buttonText;

    public BackUrlInfo(String backUrl, String buttonText) {
        this.backUrl = backUrl;
        this.buttonText = buttonText;
    }
}
