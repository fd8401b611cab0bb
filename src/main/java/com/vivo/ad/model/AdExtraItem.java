package com.vivo.ad.model;

/** One extra setting of an ad. */
public class AdExtraItem {
    private final int value;

    public AdExtraItem(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
