/*
 * Turns an HTTP response into a ContentInfo that holds a content length, and hands the response
 * stream to ResourceCache under the request URL. The length is first taken from the stream's
 * available byte count. It is then replaced by a header value when that header exists, is
 * non-empty and parses, and a parse failure keeps the earlier value. All of execute runs under one
 * static lock that every instance shares.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.cache.ResourceCache;

import java.io.IOException;
import java.util.Map;

public class CacheRequest extends BaseRequest<CacheRequest.ContentInfo> {
    private String url2;
    /**
     * Shared by all CacheRequest instances, so only one response at a time is measured and written
     * to the cache.
     */
    private static byte[] LOCK = new byte[0];
    public CacheRequest(String url, RequestConfig httpConfig) {
        super(1, url, httpConfig);
        this.url2 = url;
    }

    @Override
    public ContentInfo execute(HttpResponse response) {
        synchronized (LOCK) {
            ContentInfo contentInfo = new ContentInfo();
            if (response != null) {
                try {
                    if (response.inputStream != null) {
                        // available() counts the bytes readable without blocking, which can be
                        // less than the whole body; the length stays 0 when the stream is null or
                        // this throws IOException.
                        contentInfo.contentLength = response.inputStream.available();
                    }
                } catch (IOException ignored) {
                }
            }
            // The length given in the response headers wins over the bytes buffered so far
            try{
                if(response != null && response.headers != null
                        && response.headers.containsKey(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},141))){
                    String contentLengthStr = response.headers.get(Base64DecryptUtils.decrypt(new byte[]{},183));
                    if(!TextUtils.isEmpty(contentLengthStr)){
                        contentInfo.contentLength = Long.parseLong(contentLengthStr);
                    }
                }
            }catch (Exception e){

            }
            // Caching comes after the length is read, so available() sees the stream before
            // putFile consumes it.
            if (response != null && response.inputStream != null) {
                ResourceCache.getInstance().putFile(url2, response.inputStream);
            }
            return contentInfo;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returning null adds no request headers of its own.
        return null;
    }
    public static class ContentInfo {
        public long contentLength;
    }
}
