/*
 * One order to pay. Its fields are set through the Builder and a few setters, and toMapParams
 * flattens them into a map. getCallbackKey creates a trans number on first use and unitConvert
 * rewrites the amount. Both change fields that toMapParams reads, so they must run before it for
 * the map to carry the key and the converted amount.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** One order to pay: what the game hands to payV2 and its kin. Amounts are in fen. */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String cpAgreementNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String accessOpenid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String uid;
    private String token;
    private boolean pushBySdk;
    private boolean withHoldPay;
    private boolean secondNum;
    /**
     * Filled by Builder.appendExtParams. getExtraMap returns this map itself, so changes through
     * it reach toMapParams.
     */
    private final Map<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getTransNo() {
        return transNo;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public boolean hasSecondNum() {
        return secondNum;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The key that the store app sends back with the result: the trans number, made on first use. */
    public String getCallbackKey() {
        if (TextUtils.isEmpty(transNo)) {
            // UUID text has 36 characters, and dropping its four dashes leaves 32 hex characters.
            // The same value is returned on later calls.
            transNo = UUID.randomUUID().toString().replace("-", "");
        }
        return transNo;
    }

    /** Old store apps take the amount in yuan rather than fen. */
    public void unitConvert() {
        try {
            // Moves the decimal point two places, so "600" becomes "6.00" and "1" becomes "0.01";
            // toPlainString avoids exponent notation. A second call divides again ("6.00" becomes
            // "0.0600"), so call it at most once per order. A null amount throws
            // NullPointerException, which is caught.
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).toPlainString();
        } catch (RuntimeException e) {
            // Leaves an amount that is not a number as it is.
        }
    }

    public Map<String, String> toMapParams() {
        // Starts from a copy of the extras, so a named field replaces an extra with the same key;
        // for example, an extra "uid" is overwritten by the uid field.
        Map<String, String> map = new HashMap<>(extraMap);
        map.put("appId", appId);
        map.put("cpOrderNumber", cpOrderNo);
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("productName", productName);
        map.put("productDesc", productDesc);
        map.put("orderAmount", orderAmount);
        map.put("vivoSignature", vivoSignature);
        map.put("extUid", extUid);
        map.put("accessOpenid", accessOpenid);
        map.put("notifyUrl", notifyUrl);
        map.put("expireTime", expireTime);
        map.put("extInfo", extInfo);
        // Null until getCallbackKey has run, since nothing else here sets transNo.
        map.put("transNo", transNo);
        map.put("uid", uid);
        map.put("token", token);
        // Booleans are written as "true" or "false".
        map.put("pushBySdk", String.valueOf(pushBySdk));
        map.put("withHoldPay", String.valueOf(withHoldPay));
        return map;
    }

    public static class Builder {
        /**
         * build returns this same instance every time, so Builder calls made after build change
         * the order already handed out.
         */
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            // A later value for the same key replaces an earlier one.
            info.extraMap.put(key, value);
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
