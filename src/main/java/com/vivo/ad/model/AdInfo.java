package com.vivo.ad.model;

/** A template ad component's data: its type, its animation's address, its click area and its style. */
public class AdInfo {
    private int adType;
    private String adUrl;
    private AdMaterial2 material;
    private AdStyle style;

    /** Type 5 takes no gesture at all. */
    public static boolean isClickEnabled(int adType) {
        return adType != 5;
    }

    /** The types that take a swipe: 1 and 2 (through the hot zone) and 3 (in gesture mode). */
    public static boolean isLinkable(int adType) {
        return adType == 1 || adType == 2 || adType == 3;
    }

    /** Type 4 is the shake type. */
    public static boolean isShakeEnabled(int adType) {
        return adType == 4;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public AdMaterial2 getMaterial() {
        return material;
    }

    public void setMaterial(AdMaterial2 material) {
        this.material = material;
    }

    public AdStyle getStyle() {
        return style;
    }

    public void setStyle(AdStyle style) {
        this.style = style;
    }
}
