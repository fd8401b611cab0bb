package com.vivo.mobilead.network;

/** Root of the SDK's requests: a request runs through HttpRequest unless it is one. */
public abstract class BaseRequest2 {

    public Object execute() throws RequestException {
        return new HttpRequest((BaseRequest) this).execute();
    }
}
