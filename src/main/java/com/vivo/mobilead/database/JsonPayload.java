/*
 * Holds four string fields set through setters and serializes them into a JSONObject whose keys
 * come from the decrypt helpers. deviceInfo and extraData start as "", while appId and userId stay
 * null until they are set.
 */
package com.vivo.mobilead.database;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

public class JsonPayload {
    private String appId;
    private String userId;
    private String deviceInfo = "";
    private String extraData = "";

    public JSONObject toJson() {
        try {
            JSONObject jsonBody = new JSONObject();
            String keyAppId = Base64DecryptUtils.decrypt(new byte[]{}, 147);
            // In org.json, put with a null value removes the key, so an unset appId or userId is
            // left out of the output.
            jsonBody.put(keyAppId, appId);
            String keyUserId = Base64DecryptUtils.decrypt(new byte[]{}, 138);
            jsonBody.put(keyUserId, userId);
            String keyDeviceInfo = HexDecryptUtils.decrypt(new byte[]{}, 168);
            jsonBody.put(keyDeviceInfo, deviceInfo);
            String keyExtraData = HexDecryptUtils.decrypt(new byte[]{}, 109);
            jsonBody.put(keyExtraData, extraData);
            return jsonBody;
        } catch (Exception e) {
            LogUtil.error(Base64DecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 171)+ e);
        }
        return null;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
