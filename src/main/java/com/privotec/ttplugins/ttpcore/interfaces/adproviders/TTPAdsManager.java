/*
 * An ad manager that takes key-value keywords for its ad requests.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

public interface TTPAdsManager {
    void setKeywordForRequest(String key, String value);
}
