/*
 * Checked exception holding an SDK error code and a message. The message also goes to super, so
 * getMessage and getErrorMsg return the same text.
 */
package com.vivo.mobilead.network;

/** A failed ad request, with the SDK's error code. */
public class RequestException extends Exception {
    private final int errorCode;
    private final String errorMsg;

    public RequestException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
