package com.vivo.mobilead.antifraud.net;

import com.vivo.mobilead.antifraud.core.ConfigManager;
import com.vivo.mobilead.antifraud.logging.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

/**
 * Posts a request body to the id server and hands the answer to a ResponseCallback. Failure codes:
 * 0 no address, 1 I/O failure, 2 time-out, 3 an HTTP status other than 200.
 */
public class HttpClient {
    private static final int TIMEOUT_MILLIS = 10000;
    private RequestConfig config;

    public HttpClient setConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    // The marker's meaning is hidden with the text it is tested for; it changes nothing here.
    public void post(byte[] body, boolean marked, Map<String, String> headers, ResponseCallback<?> callback) {
        RequestInfo info = new RequestInfo();
        info.body = body;
        info.url = config == null ? "" : config.url;
        info.maxRetries = ConfigManager.getInstance().getConfig().getMaxRetryCount();
        info.headers = headers;
        info.client = this;
        info.startMillis = System.currentTimeMillis();
        callback.requestInfo = info;
        send(callback);
    }

    private void send(ResponseCallback<?> callback) {
        RequestInfo info = callback.requestInfo;
        if (info.url == null || info.url.isEmpty()) {
            callback.onFailure("no address", 0);
            return;
        }
        String answer;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(info.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (info.headers != null) {
                for (Map.Entry<String, String> header : info.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(info.body);
            out.close();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                callback.onFailure("HTTP " + status, 3);
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            IoUtils.closeQuietly(in);
            answer = buffer.toString("UTF-8");
        } catch (SocketTimeoutException e) {
            if (connection != null) {
                connection.disconnect();
            }
            callback.onFailure(e.toString(), 2);
            return;
        } catch (IOException e) {
            if (connection != null) {
                connection.disconnect();
            }
            callback.onFailure(e.toString(), 1);
            return;
        }
        info.timedOut = System.currentTimeMillis() - info.startMillis > TIMEOUT_MILLIS;
        callback.onResponse(answer);
    }

    public static class RequestInfo {
        public byte[] body;
        public String url;
        public int retryCount;
        public int maxRetries;
        // The answer came after the request's time allowance, counted from the first attempt.
        public boolean timedOut;
        private Map<String, String> headers;
        private HttpClient client;
        private long startMillis;
    }

    /** Gets the answer's text, or a failure code; a failure is sent again while attempts remain. */
    public abstract static class ResponseCallback<T> {
        public RequestInfo requestInfo;

        // Takes the (sticky, priority) pair of a BaseTask; the answer comes on the thread that posted.
        public ResponseCallback(boolean sticky, int priority) {
        }

        public abstract void onResponse(String response);

        // True once no attempt is left, i.e. the failure is final and the caller handles it.
        public boolean onFailure(String message, int code) {
            RequestInfo info = this.requestInfo;
            if (info.retryCount + 1 < info.maxRetries) {
                info.retryCount++;
                info.client.send(this);
                return false;
            }
            return true;
        }
    }
}
