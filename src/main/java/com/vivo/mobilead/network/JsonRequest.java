/*
 * Builds a request that carries device information in its headers, turns its URL into a final form
 * once, and parses the JSON reply. The constructor fills the header map, and getUrl computes and
 * caches the URL on its first call. For type 1, getUrl fills URL placeholders from the headers and
 * may encrypt the URL; for other types it encrypts a subset of header entries and merges them into
 * the same map. getHeaders returns that map, so headers read before the first getUrl call lack the
 * entries getUrl adds. execute decodes the reply body with a charset taken from a response header
 * and hands the resulting JSON object to the parser.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.MacroUtils;
import com.vivo.mobilead.parser.JsonResponseParser;
import com.vivo.mobilead.util.CipherHelper;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求数据
 */

public class JsonRequest extends BaseRequest {

    /**
     * Final URL built by getUrl; while it is null or empty, each getUrl call rebuilds it.
     */
    private String cachedContent;
    private JsonResponseParser responseParser;
    /**
     * Never null after the constructor; getUrl adds and removes entries in this same map.
     */
    protected HashMap<String, String> headers;

    public JsonRequest(int type, String url, HashMap<String, String> headers, RequestConfig requestConfig, JsonResponseParser responseParser) {
        super(type, url, requestConfig);
        this.headers = headers;
        this.responseParser = responseParser;
        // getUrl reads this flag through isCancelled() to decide whether to try encryption, so new
        // requests start on the encrypting path.
        setCancelled(true);
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }
        // A non-null map passed by the caller is filled in place, not copied.
        DeviceParams.putDeviceInfo(this.headers);
    }

    @Override
    public Object execute(HttpResponse response) throws RequestException {
        JSONObject jsonObject;
        try {
            // If readFully throws, the body stays empty, and JSONObject("") then throws
            // JSONException, giving error 402120.
            byte[] bytes = new byte[0];
            try {
                bytes = UrlUtils.readFully(response.inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // An unsupported charset name raises UnsupportedEncodingException, which the outer
            // catch maps to the final 402121.
            String contentEncoding = UrlUtils.extractHeaderValue(response.headers, Base64DecryptUtils.decrypt(new byte[]{}, 148));
            String str = new String(bytes, contentEncoding);
            try {
                str = UrlUtils.passThrough(str);
                jsonObject = new JSONObject(str);
                LogUtil.d(HexDecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 179) + str);
            } catch (JSONException e) {
                LogUtil.e(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 217), e);
                // Malformed JSON gives 402120, and any other failure in passThrough or parsing
                // gives 402121.
                throw new RequestException(402120,
                        HexDecryptUtils.decrypt(new byte[]{}, 118));
            } catch (Exception e) {
                LogUtil.e(Base64DecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 163), e);
                throw new RequestException(402121,
                        HexDecryptUtils.decrypt(new byte[]{}, 204));
            }
            // 解析收到的数据
            return responseParser != null ? responseParser.parse(jsonObject) : null;

        } catch (UnsupportedEncodingException e) {
            LogUtil.e(HexDecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 56), e);
        } catch (JSONException e) {
            // Catches JSONException thrown by responseParser.parse, which runs outside the inner
            // try.
            LogUtil.e(HexDecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 77), e);
        }

        // Reached only through the two outer catches, so both map to 402121.
        throw new RequestException(402121,
                HexDecryptUtils.decrypt(new byte[]{}, 126));
    }

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(cachedContent)) {
            CipherHelper cipherHelper = CipherHelper.getInstance();
            String url = super.getUrl();

            // Stays true when encryption is not attempted, so setFinished(true) also covers the
            // unencrypted case.
            boolean encryptResult = true;

            if (getType() == 1) {
                // Type 1 builds the URL itself from placeholders filled with header values.
                String strippedUrl = DeviceParams.fillPlaceholders(url, headers);

                String encryptUrl = "";

                if (isCancelled()) {
                    try {
                        encryptUrl = cipherHelper.encrypt(strippedUrl, cipherHelper.generateKey());
                    } catch (Throwable e) {
                        VOpenLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 48),
                                Base64DecryptUtils.decrypt(new byte[]{}, 202) + e.getMessage());
                        encryptResult = false;
                    }
                }
                // If encryption threw, the request falls back to the plain URL, and
                // requestWithParams gets true and an empty string.
                if (isCancelled() && encryptResult) {
                    String paramsStr = UrlUtils.requestWithParams(strippedUrl, false, encryptUrl, false);
                    cachedContent = UrlUtils.appendParam(encryptUrl, HexDecryptUtils.decrypt(new byte[]{}, 156), paramsStr);
                } else {
                    String paramsStr = UrlUtils.requestWithParams(strippedUrl, true, "", false);
                    cachedContent = UrlUtils.appendParam(strippedUrl, Base64DecryptUtils.decrypt(new byte[]{}, 189), paramsStr);
                }
                LogUtil.d(HexDecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 199) + cachedContent);
            } else {
                // Other types keep the URL unchanged and encrypt only the extra-key subset of
                // headers, using a fresh key.
                cachedContent = url;

                if (isCancelled()) {
                    try {
                        byte[] key = cipherHelper.generateKey();
                        Map<String, String> encryptedHeaders = cipherHelper.encryptParams(DeviceParams.subsetByKeys(headers, DeviceParams.getExtraKeys()), key);
                        // A null or empty result adds nothing, yet encryptResult stays true, so
                        // the extra keys are still removed below.
                        if (encryptedHeaders != null && encryptedHeaders.size() > 0)
                            headers.putAll(encryptedHeaders);
                    } catch (Throwable e) {
                        String firstHeaderValue = headers != null ? headers.get(Base64DecryptUtils.decrypt(new byte[]{}, 174)) : "";
                        String secondHeaderValue = headers != null ? headers.get(HexDecryptUtils.decrypt(new byte[]{}, 45)) : "";
                        String thirdHeaderValue = headers != null ? headers.get(HexDecryptUtils.decrypt(new byte[]{}, 56)) : "";
                        MacroUtils.getInstance().reportException(e, true, firstHeaderValue, secondHeaderValue, thirdHeaderValue);
                        VOpenLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 202) + e.getMessage());
                        encryptResult = false;
                    }
                }

                // Runs whether or not encryption succeeded, and before the extra keys are removed,
                // so it sees their plain entries.
                UrlUtils.fetchInto(cachedContent, headers);

                // Plain extra-key entries are removed only after a successful attempt; after a
                // failure they remain in headers.
                if (isCancelled() && encryptResult) {
                    for (String key : DeviceParams.getExtraKeys())
                        headers.remove(key);
                }
            }

            // Records whether encryption succeeded or was never attempted.
            setFinished(encryptResult);
        }
        // Later calls return the cached value without encrypting again or changing headers.
        return cachedContent;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live map, not a copy, including any changes made by getUrl.
        return headers;
    }

}
