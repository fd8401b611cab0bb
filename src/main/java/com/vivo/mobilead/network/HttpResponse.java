package com.vivo.mobilead.network;

import java.io.InputStream;
import java.util.Map;

/** The body stream and first header values of an HTTP answer. */
public class HttpResponse {
    public final InputStream inputStream;
    public final Map<String, String> headers;

    public HttpResponse(InputStream in, Map<String, String> headers) {
        this.inputStream = in;
        this.headers = headers;
    }
}
