/*
 * Makes sure the resource at one URL is available. It answers from ResourceCache when the cache
 * already holds a primary entry for that URL, and otherwise fetches it through an AdUrlRequest.
 * call() returns 0 on success and 1 on failure and passes the outcome to the optional
 * AdLoadListener.
 */
package com.vivo.mobilead.network;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

public class AdUrlTask implements Callable<Integer> {

    private String url;
    private AdLoadListener listener;

    public AdUrlTask(String type, String url, AdLoadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {
        AdUrlRequest request;
        HttpRequest httpRequest;
        int ret;
        // A null URL fails at once with error code 402122, with no cache lookup or request.
        if (this.url == null) {
            ret = 1;
            if (this.listener != null) {
                this.listener.onFailure(new AdError(402122, HexDecryptUtils.decrypt(new byte[]{}, 49), null, null));
            }

            return ret;
        } else {
            boolean hasPrimary = ResourceCache.getInstance().hasPrimary(this.url);
            String logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 162) + hasPrimary;
            LogUtil.info(HexDecryptUtils.decrypt(new byte[]{}, 98), logMsg);
            // A cache hit skips the network entirely.
            if (hasPrimary) {
                if (this.listener != null) {
                    this.listener.onSuccess();
                }

                return 0;
            } else {
                request = new AdUrlRequest(this.url, null);
                httpRequest = new HttpRequest(request);

                try {
                    // Passes 3 to executeWithRetry. Only a RequestException becomes onFailure and
                    // a return of 1; any other exception leaves call() without a callback.
                    httpRequest.executeWithRetry(3);
                } catch (RequestException e) {
                    if (this.listener != null) {
                        this.listener.onFailure(new AdError(e.getErrorCode(), e.getErrorMsg(), null, null));
                    }

                    return 1;
                }

                if (this.listener != null) {
                    this.listener.onSuccess();
                }

                return 0;
            }
        }
    }
}
