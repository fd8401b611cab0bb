/*
 * Reads one nested object from a response and copies seven fields from it into a ConfigResponse:
 * code, message, interval, url, token, timeout and retry count. When the nested object is absent,
 * it returns a ConfigResponse with no fields set rather than null.
 */
package com.vivo.sdkplugin.parser;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.model.ConfigResponse;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

public class OrderResponseParser extends DataParser {
    @Override
    public ResponseData parseData(JSONObject json) {
        ConfigResponse configResponse = new ConfigResponse();
        JSONObject object = JsonParser.getJSONObject(json, Base64DecryptUtils.decrypt(new byte[]{}, 242));
        // If the nested object is missing, the setters are skipped and every field keeps
        // ConfigResponse's defaults, so callers always receive a non-null result.
        if (object != null) {
            configResponse.setCode(JsonParser.getInt(object, HexDecryptUtils.decrypt(new byte[]{}, 142)));
            configResponse.setMessage(JsonParser.getString(object, HexDecryptUtils.decrypt(new byte[]{}, 59)));
            configResponse.setInterval(JsonParser.getInt(object, HexDecryptUtils.decrypt(new byte[]{}, 25)));
            configResponse.setUrl(JsonParser.getString(object, Base64DecryptUtils.decrypt(new byte[]{}, 249)));
            configResponse.setToken(JsonParser.getString(object, Base64DecryptUtils.decrypt(new byte[]{}, 77)));
            configResponse.setTimeout(JsonParser.getInt(object, Base64DecryptUtils.decrypt(new byte[]{}, 115)));
            configResponse.setRetryCount(JsonParser.getInt(object, Base64DecryptUtils.decrypt(new byte[]{}, 171)));
        }
        return configResponse;
    }
}
