// Stand-in for the Adjust attribution SDK's ad revenue record (com.adjust.sdk).
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustAdRevenue {
    public final String source;
    public final Map<String, String> partnerParameters = new LinkedHashMap<>();
    public Double revenue;
    public String currency;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    /**
     * These two setters drop their argument in this stub, unlike Adjust's AdjustAdRevenue, which
     * keeps the unit and network.
     */
    public void setAdRevenueUnit(String adRevenueUnit) {
    }

    public void setAdRevenueNetwork(String adRevenueNetwork) {
    }

    public void addPartnerParameter(String key, String value) {
        partnerParameters.put(key, value);
    }
}
