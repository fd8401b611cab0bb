/*
 * Fluent holder for a load result: each setter returns this so calls can be chained, and the
 * fields stay public for direct reading.
 */
package com.vivo.mobilead.util;

/** The outcome of an ad network's load, handed to the adapter's base. */
public class AdErrorBuilder {
    public Integer source;
    /**
     * Defaults to false, so a builder never given setSuccess reads as a failure.
     */
    public boolean success;
    public int errorCode;
    public String errorMsg;

    public AdErrorBuilder setSource(Integer source) {
        this.source = source;
        return this;
    }

    public AdErrorBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public AdErrorBuilder setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public AdErrorBuilder setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }
}
