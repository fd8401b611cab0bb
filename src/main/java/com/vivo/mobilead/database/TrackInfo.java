/*
 * Mutable record of one tracking event: payload data and tag, timing (createTime and sendTime),
 * type, level, status, retry count, ad identifiers and an optional AdModel. The two-argument
 * constructor stamps the current time, type 1, level 0 and sendTime -1, while the six-argument one
 * takes every timing field from the caller. parseChannel pulls a short code out of data and caches
 * it in parsedChannel. The static replacePlaceholders substitutes map values into a string through
 * MacroUtils and logs the result through NativeLogger. toString joins most fields for logging.
 */
package com.vivo.mobilead.database;

import app.core3.NativeLogger;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.MacroUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.LogUtil;

import java.util.Map;

import org.json.JSONObject;

public class TrackInfo {

    private String requestUrl;
    private String token;
    private String data;
    private String channel;
    private long createTime;
    private long sendTime;
    private int type;

    private AdModel adModel;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }


    /**
     * This field is declared after its accessors; field order in the class does not affect
     * behaviour.
     */
    private int position;

    private String adId;
    private String adKey;
    private String tag;
    private int status;
    private int level;
    /**
     * enabled starts as true.
     */
    private boolean enabled = true;

    private int retryCount = 0;
    private String parsedChannel;
    private String extraInfo;

    public TrackInfo(String data, String tag) {
        this.data = data;
        this.tag = tag;
        createTime = System.currentTimeMillis();
        type = 1;
        level = 0;
        // sendTime stays at -1 until setSendTime is called.
        sendTime = -1;
    }

    public TrackInfo(String data, String tag, long createTime, int type, int level, long sendTime) {
        this.data = data;
        this.tag = tag;
        this.createTime = createTime;
        this.type = type;
        this.level = level;
        this.sendTime = sendTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public int getLevel() {
        return level;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getExtraInfoOrEmpty(){
        // Returns "" for both null and empty, so the result is never null.
        return TextUtils.isEmpty(extraInfo) ? "" : extraInfo;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    // Takes up to three characters following the marker in the data.
    public String parseChannel(){
        if(!TextUtils.isEmpty(data)){
            if(data.contains(HexDecryptUtils.decrypt(new byte[]{}, 211))){
                // start is the index where a Base64DecryptUtils string begins, plus 6. If that
                // string is absent, indexOf gives -1 and start becomes 5.
                int start = data.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 5))+6;
                int length = 3;
                int end = start + length;
                int last = data.length()-1;
                // end is compared with the last index, not the length. For a length of 10, start 7
                // gives end 10 > 9, so substring(7) returns 3 characters. Start 6 gives end 9,
                // which is not > 9, so substring(6, 9) is used. If start goes past the length,
                // substring throws.
                if(end> last){
                    parsedChannel = data.substring(start);
                } else {
                    parsedChannel = data.substring(start,end);
                }
                LogUtil.info(Base64DecryptUtils.decrypt(new byte[]{}, 57),  Base64DecryptUtils.decrypt(new byte[]{}, 162)+ parsedChannel);
            }
        }
        // When data is empty or lacks the marker, this returns whatever an earlier call cached, or
        // null.
        return parsedChannel;
    }

    public static String replacePlaceholders(String replaceData, Map<String, String> params){
        if(params != null){
            // Keys are replaced in the map's iteration order, and null or empty values are
            // skipped. The order matters if one value contains another key's macro.
            for(String key : params.keySet()){
                String value = params.get(key);
                if(!TextUtils.isEmpty(value)) {
                    replaceData = MacroUtils.replaceMacro(replaceData, key, value);
                }
            }
            // Logging happens only for a non-null map, and it logs the whole map, empty values
            // included.
            JSONObject jsonObject = new JSONObject(params);
            NativeLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 136), jsonObject.toString());
            NativeLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 127), replaceData);
        }
        // With null params, the input string is returned unchanged.
        return replaceData;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        // Labels from the decrypt helpers are joined with the field values; null fields print as
        // "null".
        return Base64DecryptUtils.decrypt(new byte[]{}, 102) + sendTime +  Base64DecryptUtils.decrypt(new byte[]{}, 137) + data + 
                 Base64DecryptUtils.decrypt(new byte[]{}, 26) + createTime +  HexDecryptUtils.decrypt(new byte[]{}, 176) + type + 
        HexDecryptUtils.decrypt(new byte[]{}, 146) + level +  Base64DecryptUtils.decrypt(new byte[]{}, 82) + tag + 
                 Base64DecryptUtils.decrypt(new byte[]{}, 16) + adId +
        HexDecryptUtils.decrypt(new byte[]{}, 58) + token + 
                 Base64DecryptUtils.decrypt(new byte[]{}, 137) + adKey +
                Base64DecryptUtils.decrypt(new byte[]{}, 29) + status +
        HexDecryptUtils.decrypt(new byte[]{}, 99) + retryCount +
                HexDecryptUtils.decrypt(new byte[]{}, 213) + parsedChannel +
                Base64DecryptUtils.decrypt(new byte[]{}, 251) + extraInfo + 
                 Base64DecryptUtils.decrypt(new byte[]{}, 173);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * btnSize and slotSize are boxed Integers that can be null, so unboxing them into an int
     * throws a NullPointerException.
     */
    private long id;
    private String interactionType;
    private Integer btnSize;
    private Integer slotSize;
    private String dspName;
    private int adsType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInteractionType() {
        return interactionType;
    }

    public Integer getBtnSize() {
        return btnSize;
    }

    public Integer getSlotSize() {
        return slotSize;
    }

    public void setDspName(String dspName) {
        this.dspName = dspName;
    }

    public void setAdsType(int adsType) {
        this.adsType = adsType;
    }
}
