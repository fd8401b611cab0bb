/*
 * Holds one page-script request parsed from JSON: the API name, a parameter object, extra text and
 * the callback id used to answer it.
 */
package com.vivo.mobilead.unified.base.view.webbridge;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class JsMessage {
    private String apiName;
    private String extraText;
    private String callbackId;
    private JSONObject params;

    /**
     * Each field is read from its own key in the message; AdWebView reads only the callback id and
     * parameters.
     */
    public JsMessage(JSONObject msgObj) {
        apiName = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 183), msgObj);
        params = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 115), msgObj);
        extraText = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 162), msgObj);
        callbackId = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 138), msgObj);
    }

    public String getCallbackId() {
        return callbackId;
    }

    public JSONObject getParams() {
        return params;
    }

    /**
     * Builds a readable debug string of all four fields.
     */
    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 231) + apiName + '\''
                + HexDecryptUtils.decrypt(new byte[]{}, 70) + params + HexDecryptUtils.decrypt(new byte[]{}, 182)
                + callbackId + '\'' + HexDecryptUtils.decrypt(new byte[]{}, 189) + extraText + '\'' + '}';
    }
}
