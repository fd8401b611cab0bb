package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.request.ResponseData;

/** The server's answer about the app's channel: its code, message and whether it is supported. */
public class ChannelResponse extends ResponseData {
    private String message;
    private boolean supported;

    public boolean isSuccess() {
        return getCode() == 200;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }
}
