/*
 * Base for the JSON parsers: parse rejects a null body with RequestException 402123 and otherwise
 * delegates to the subclass's parseBody.
 */
package com.vivo.mobilead.parser;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.network.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseParser extends BaseParser {

    public Object parse(JSONObject content) throws RequestException, JSONException {
        if (content == null) {
            throw new RequestException(402123, HexDecryptUtils.decrypt(new byte[]{},222));
        }
        return parseBody(content);
    }

    /**
     * parse calls this only with a non-null object, though the subclasses still check for null
     * themselves.
     */
    public abstract Object parseBody(JSONObject response) throws RequestException, JSONException;

}
