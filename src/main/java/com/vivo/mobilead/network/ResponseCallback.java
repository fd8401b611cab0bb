package com.vivo.mobilead.network;

import com.vivo.mobilead.model.NetResponse;

/** Result of a url request. */
public interface ResponseCallback {
    void onSuccess(NetResponse response);

    void onError(int errorCode, String errorMsg);
}
