/*
 * Sends one HTTP request when doTask runs and reports the outcome to a DataLoadCallback.
 * UrlHelpers adds an extra entry to the parameters, which are then written as a form-encoded or
 * JSON body. A 200 response with a parser is read as text, turned into a JSONObject and parsed
 * into ResponseData. Any other response, or no parser, goes either as a raw stream to a
 * DataLoadCallback2 or as error code 2. Parse failures report code 1, and setup or I/O failures
 * report code 0.
 */
package com.vivo.unionsdk.request;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 发送HTTP请求，将响应解析后或以数据流的形式回调给监听器
 */
public class HttpRequestTask extends SafetyTask {

    private String url;
    private DataLoadCallback listener;
    private DataParser parser;
    private HashMap<String, String> params;
    /**
     * Switches both the extra request header and the body format between JSON and form encoding.
     */
    private boolean useJson = false;
    /**
     * 1 selects one request method string; any other value selects the other.
     */
    private int method;

    private static final Charset CHARSET = StandardCharsets.UTF_8;

    /**
     * The params map is kept, not copied, and doTask puts an extra entry into it, so the caller's
     * map changes too.
     */
    public HttpRequestTask(HashMap<String, String> paramMap, int method, String url, DataLoadCallback listener, DataParser parser) {
        this.params = paramMap;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        this.method = method;
    }

    /**
     * Builds key=value pairs with each part URL-encoded as UTF-8 and null values left empty; every
     * pair, the last one included, ends with '&'. For example {a=1, b=null} gives a=1&b=&, in the
     * map's iteration order, which a HashMap does not fix.
     */
    private String encodeParams(Map<String, String> params) {
        try {
            StringBuilder result = new StringBuilder();
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                result.append(URLEncoder.encode(entry.getKey(), CHARSET.name()));
                result.append('=');
                String value = entry.getValue();
                result.append(value == null ? "" : URLEncoder.encode(value, CHARSET.name()));
                result.append('&');
            }
            return result.toString();
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public void doTask() {
        // Does nothing, not even calling the listener, while the SDK manager is disabled.
        if (!SdkManager.getInstance().isEnabled()) {
            return;
        }
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        try {
            URL url = new URL(this.url);
            urlConnection = (HttpURLConnection) url.openConnection();

            if (method == 1) {
                urlConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 62));
            } else {
                urlConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 235));
            }

            urlConnection.setConnectTimeout(5000);
            urlConnection.setDoInput(true);
            urlConnection.setInstanceFollowRedirects(true);

            if (useJson) {
                urlConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 151));
            }

            if (null != params) {

                // Only a result with two or more elements, both non-empty, adds an entry; its
                // first element becomes the key and its second the value.
                String[] strs = UrlHelpers.getSignParamForPostRequest(params);
                String reqString = null;
                String signedString = null;
                if (strs.length > 1) {
                    reqString = strs[0];
                    signedString = strs[1];
                }

                if (!TextUtils.isEmpty(reqString) && !TextUtils.isEmpty(signedString)) {
                    params.put(reqString, signedString);
                }

                // Writing to getOutputStream gives the request a body; this block is skipped when
                // params is null, so such requests carry none.
                PrintWriter printWriter = new PrintWriter(urlConnection.getOutputStream());
                if (useJson) {
                    printWriter.write(new JSONObject(params).toString());
                } else {
                    printWriter.write(encodeParams(params));
                }
                printWriter.flush();
                printWriter.close();
            }

            // Parsing needs both status 200 and a parser. Otherwise a DataLoadCallback2 gets the
            // raw stream and must read it before the finally block closes it, while other
            // listeners get code 2. For error statuses getInputStream itself may throw, which
            // reports code 0 instead.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK || parser == null) {
                if (listener instanceof DataLoadCallback2) {
                    in = urlConnection.getInputStream();
                    if (in == null) {
                        listener.onDataLoadFailed(new LoadError(2));
                    } else {
                        ((DataLoadCallback2) listener).onDataLoaded(in);
                    }
                } else {
                    if (listener != null) {
                        listener.onDataLoadFailed(new LoadError(2));
                    }
                }
                return;
            }
            in = urlConnection.getInputStream();

            BufferedReader rd = new BufferedReader(new InputStreamReader(in, CHARSET));
            StringBuilder result = new StringBuilder();
            String line;
            // A separator string is appended after each line, because readLine drops line endings.
            while ((line = rd.readLine()) != null) {
                result.append(line).append(Base64DecryptUtils.decrypt(new byte[]{}, 245));
            }

            ResponseData data;
            try {
                // A body that is not a JSON object, a parser that throws, or an exception from
                // onDataLoadSucceeded itself all land in the catch and report code 1.
                data = parser.parseData(new JSONObject(result.toString()));
                if (listener != null) {
                    listener.onDataLoadSucceeded(data);
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onDataLoadFailed(new LoadError(1));
                }
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 212), e);
            }
        } catch (java.lang.Exception e) {
            // A malformed URL or a failure to connect, write or read reports code 0.
            if (listener != null) {
                listener.onDataLoadFailed(new LoadError(0));
            }
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 178), e);
        } finally {
            // If closing fails, the listener is called again with a null LoadError, possibly after
            // a success or failure callback has already run, so listeners must accept null.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 236), e);
                if (listener != null) {
                    listener.onDataLoadFailed(null);
                }
            }
            // Runs on every path once the connection exists, including the early return above.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
