/*
 * Computes an MD5 hex signature for an HTTP request from three parts: the upper-cased method, the
 * URL path and a query string built from the parameters. sign parses the URL, logs the path, gets
 * a key-sorted, URL-encoded string from buildQueryString, joins the three parts with carriage
 * returns and hashes the result.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口请求参数签名
 */
public class RequestSigner {

    /**
     * Only params feeds the signed query string; any query part of urlStr is ignored. A malformed
     * urlStr throws before anything is logged.
     */
    public static String sign(String method, String urlStr, Map<String, String> params) throws Exception {
        URL url = new URL(urlStr);
        String path = url.getPath();
        LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 81) + path);
        String queryStr = buildQueryString(params);
        // Example: method "get", path "/a" and query string "q" give the hashed text "GET\r/a\rq".
        String signString = method.toUpperCase() + "\r" + path + "\r" + queryStr;
        String requestAuth = Md5Utils.md5Hex(signString);
        return requestAuth;
    }

    private static String buildQueryString(Map<String, String> params) throws Exception {
        // The TreeMap sorts keys in natural String order, so the signature does not depend on the
        // iteration order of the caller's map.
        Map<String, String> treeMap = new TreeMap<String, String>();

        StringBuilder paramBuilder = new StringBuilder();

        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null or empty values are stored unencoded. Other values are URL-encoded with a
                // charset whose name comes from a decrypted string; an unsupported name is
                // rethrown wrapped in Exception.
                String encodedValue = TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : URLEncoder.encode(entry.getValue(),
                        Base64DecryptUtils.decrypt(new byte[]{}, 255));
                treeMap.put(entry.getKey(), encodedValue);
            }

            for (Map.Entry<String, String> param : treeMap.entrySet()) {
                // The separator goes only between pairs, never before the first one.
                if (paramBuilder.length() > 0) {
                    paramBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 125));
                }
                paramBuilder.append(param.getKey()).append(Base64DecryptUtils.decrypt(new byte[]{}, 130)).append(param.getValue());
            }
            // A fixed suffix is appended after the last pair, even when params is empty.
            return paramBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 212)).append(HexDecryptUtils.decrypt(new byte[]{}, 199)).append(Base64DecryptUtils.decrypt(new byte[]{}, 214)).append(Base64DecryptUtils.decrypt(new byte[]{}, 161)).toString();
        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }
    }
}
