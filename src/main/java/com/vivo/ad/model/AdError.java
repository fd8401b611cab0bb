package com.vivo.ad.model;

/** An ad load error: code, message, and the ad's token and request id when known. */
public class AdError {
    private final int errorCode;
    private final String errorMsg;
    private final String token;
    private final String requestId;

    public AdError(int errorCode, String errorMsg, String token, String requestId) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.token = token;
        this.requestId = requestId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
