/*
 * Turns the cache endpoint's response into a flat string map. It takes a string field from a
 * nested object, parses that string as JSON again, and copies each top-level entry into a map
 * returned inside ResponseData.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.ResponseData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class JsonCacheParser extends DataParser {
    public JsonCacheParser(Context context) {
    }

    @Override
    public ResponseData parseData(JSONObject json) throws JSONException {
        // The payload arrives as JSON text inside a string, so it needs the second parse below. A
        // missing object or field throws JSONException to the caller.
        String string = json.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 201))
                .getString(Base64DecryptUtils.decrypt(new byte[]{}, 158));
        JSONObject nested = new JSONObject(string);
        Map<String, String> values = new HashMap<>();
        Iterator keys = nested.keys();
        while (keys.hasNext()) {
            String str = (String) keys.next();
            // getString turns non-string values, such as numbers or nested objects, into their
            // text form.
            values.put(str, nested.getString(str));
        }
        ResponseData responseData = new ResponseData();
        responseData.setData(values);
        return responseData;
    }
}
