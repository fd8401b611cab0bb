/*
 * Immutable pair of an SDK error code and its message.
 */
package com.vivo.mobilead.model;

/** An ad error: the SDK's code and message. */
public class VivoAdError {
    private final int code;
    private final String errorMsg;

    public VivoAdError(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // Code 2 with message "timeout" gives "2: timeout", and a null message gives "2: null".
        return code + ": " + errorMsg;
    }
}
