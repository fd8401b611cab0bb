/*
 * Wraps one ad request as a Callable so it can run on an executor. The constructor packs the
 * content and a timestamp into the request parameters and builds a JsonRequest whose response is
 * parsed by AdModelParser. call executes it through HttpRequest, then reports the outcome to the
 * callback.
 */
package com.vivo.mobilead.network;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.NetResponse;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.parser.AdModelParser;
import com.vivo.mobilead.util.ClickReporter;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * 异步请求任务
 */
public class RequestTask implements Callable<NetResponse> {

    private JsonRequest request;
    private ResponseCallback listener;

    public RequestTask(String content, ResponseCallback callback) {
        this.listener = callback;

        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 181), content);
        // The timestamp is taken when the task is built, not when it runs, so a task that waits in
        // a queue sends the earlier time.
        String ts =  String.valueOf(ClickReporter.getTimestamp());
        requestParams.put(HexDecryptUtils.decrypt(new byte[]{}, 172), ts);
        // 封装请求
        request = new JsonRequest(2, RequestMethod.REQUEST_URL, requestParams, null, new AdModelParser());
    }

    @Override
    public NetResponse call() throws Exception {
        HttpRequest baseRequest = new HttpRequest(request);
        try {
            NetResponse response = (NetResponse) baseRequest.execute();
            // The listener may be null; the result is then available only as the return value.
            if (listener != null) {
                listener.onSuccess(response);
            }
            return response;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onError(e.getErrorCode(), e.getErrorMsg());
            }
        }
        return null;
    }
}
