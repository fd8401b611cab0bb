/*
 * Sends a token and package name to a remote endpoint and condenses the outcome into an integer
 * for ChannelInfoManager.RequestCallback. The inline parser fills a ChannelResponse from three
 * JSON fields, and the load callback maps it to codes. 1 means supported and 0 means not
 * supported. -1 is a failure with no error or error code 0, and -2 covers other load errors or an
 * unsuccessful response.
 */
package com.vivo.unionsdk.channel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.Downloader;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

public class ChannelRequest {

    public static void requestChannelData(String packageName, String token, final ChannelInfoManager.RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 151), token);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 212), packageName);

        DataLoadCallback dataLoadCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                // Example: a LoadError with code 0 gives -1, while one with any other code gives
                // -2. The message is null on both failure paths.
                if (error == null || error.getErrorCode() == 0) {
                    callback.onResult(-1, null);
                } else {
                    callback.onResult(-2, null);
                }
            }

            @Override
            public void onDataLoadSucceeded(ResponseData responseData) {
                // The cast depends on the DataParser below, which always returns a
                // ChannelResponse.
                ChannelResponse response = (ChannelResponse) responseData;
                if (response.isSuccess()) {
                    // Only a successful response separates supported (1) from unsupported (0), and
                    // both carry the server's message.
                    callback.onResult(response.isSupported() ? 1 : 0, response.getMessage());
                } else {
                    callback.onResult(-2, response.getMessage());
                }
            }
        };

        DataParser dataParser = new DataParser() {
            @Override
            public ResponseData parseData(JSONObject json) {
                ChannelResponse response = new ChannelResponse();
                // 解析接口返回的json，保存对应的数据
                response.setCode(JsonParser.getInt(json, HexDecryptUtils.decrypt(new byte[]{}, 10)));
                response.setMessage(JsonParser.getString(json, HexDecryptUtils.decrypt(new byte[]{}, 229)));
                response.setSupported(JsonParser.getBoolean(json, Base64DecryptUtils.decrypt(new byte[]{}, 77)));
                return response;
            }
        };

        // The callback and parser built above are passed together, so every reply goes through
        // both.
        Downloader.request(HexDecryptUtils.decrypt(new byte[]{}, 225), params, dataLoadCallback, dataParser);
    }

}
