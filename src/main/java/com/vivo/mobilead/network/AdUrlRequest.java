/*
 * Downloads a resource and streams its body into the primary resource cache, reporting only
 * whether that write succeeded.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.cache.ResourceCache;

import java.util.Map;

/** GET of a resource (image, video) into the primary disk cache. */
public class AdUrlRequest extends BaseRequest<AdUrlRequest.Response> {
    private final String saveUrl;

    public AdUrlRequest(String url, String saveUrl) {
        super(1, url, null);
        this.saveUrl = saveUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Response execute(HttpResponse resp) throws RequestException {
        Response response = new Response();
        // The cache key is saveUrl when one is given, otherwise the request url, so a download can
        // be stored under a different url.
        String key = saveUrl != null ? saveUrl : getUrl();
        // With no response or no body stream the result is false and the cache is not touched;
        // otherwise success is whatever writePrimary returns.
        response.success = resp != null && resp.inputStream != null
                && ResourceCache.getInstance().writePrimary(key, resp.inputStream);
        return response;
    }

    public static class Response {
        public boolean success;
    }
}
