/*
 * Holds one ad view's revenue, currency and placement, fixed at construction, plus two optional
 * fields that setAdditionalILRDData fills in afterwards by key. It is the data passed to
 * AppsFlyer.reportAdView.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

/**
 * Impression-level revenue data of one ad view.
 */
public class TTPILRDData {
    /**
     * Stored as a double but given as a float, so it keeps float precision: 0.1f reads back as
     * about 0.10000000149.
     */
    private final double revenue;
    private final String currency;
    private final String placement;
    /**
     * Null until set through setAdditionalILRDData.
     */
    private String networkPlacement;
    private String creativeIdentifier;

    public TTPILRDData(float revenue, String currency, String placement) {
        this.revenue = revenue;
        this.currency = currency;
        this.placement = placement;
    }

    /**
     * Known keys: networkPlacement and creativeIdentifier; others are ignored.
     */
    public void setAdditionalILRDData(String key, String value) {
        // Keys are matched exactly, with case; a null key matches neither and is ignored. A later
        // value for the same key replaces the earlier one.
        if ("networkPlacement".equals(key)) {
            networkPlacement = value;
        } else if ("creativeIdentifier".equals(key)) {
            creativeIdentifier = value;
        }
    }

    public double getRevenue() {
        return revenue;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPlacement() {
        return placement;
    }

    public String getNetworkPlacement() {
        return networkPlacement;
    }

    public String getCreativeIdentifier() {
        return creativeIdentifier;
    }
}
