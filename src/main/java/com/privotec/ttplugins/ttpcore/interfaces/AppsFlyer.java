/*
 * Attribution service interface. TTPServiceManager registers TTPAdjustImpl under it, so that
 * object answers getMmpType and getAppsflyerId. It reports ad views with impression revenue data,
 * purchases with or without a product id, and accumulated ad revenue, and forgetUser drops the
 * user.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

import com.privotec.ttplugins.ttpcore.enums.TTPMediationType;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPILRDData;

import org.json.JSONObject;

/**
 * The attribution (MMP) service.
 */
public interface AppsFlyer {
    String getAppsflyerId();

    String getMmpType();

    String getNameForFirebaseUserProperty();

    boolean logEvent(String eventName, JSONObject params);

    void reportAdView(TTPMediationType mediation, String adType, String networkName, TTPILRDData ilrdData);

    void reportPurchase(float price, String currency);

    void reportPurchase(float price, String currency, String productId);

    void reportAccumulatedAdRevenue(float accumRevenue);

    void forgetUser();
}
