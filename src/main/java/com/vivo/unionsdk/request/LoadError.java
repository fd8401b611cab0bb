/*
 * Carries a numeric load error code and, only for code 0, a message string; any other code leaves
 * the message null.
 */
package com.vivo.unionsdk.request;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * 加载错误类
 */
public class LoadError {

    private String message;
    /**
     * The -1 is always overwritten, because the only constructor assigns errorCode.
     */
    private int errorCode = -1;

    public LoadError(int statusCode) {
        this.errorCode = statusCode;
        switch (statusCode) {
            case 0:
                this.message = Base64DecryptUtils.decrypt(new byte[]{}, 203);
                break;
            default:
                break;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return this.message;
    }
}
