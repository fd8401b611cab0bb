/*
 * Holds the fixed request type and URL plus cancel and finish flags shared by concrete requests.
 * Subclasses supply their own headers and the conversion of an HttpResponse into a T.
 */
package com.vivo.mobilead.network;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

public abstract class BaseRequest<T> extends BaseRequest2 {

    protected RequestConfig listener;
    private final int type;
    private final String url;

    /**
     * Volatile, so a flag set on one thread is seen by threads that read it. The two flags are set
     * independently, and nothing here resets them.
     */
    private volatile boolean cancelled = false;
    private volatile boolean finished = false;

    public BaseRequest(int type, String url, RequestConfig listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    /**
     * Does nothing when no RequestConfig was given.
     */
    public void notifyResult(T result) {
        if (this.listener != null) {
            listener.onResult(result);
        }
    }

    public int getType() {
        return this.type;
    }

    public String getMethod() {
        return HexDecryptUtils.decrypt(new byte[]{}, 19);
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getUrl() {
        return this.url;
    }

    public abstract Map<String, String> getHeaders();

    public abstract T execute(HttpResponse resp) throws RequestException;

    public boolean isFinished() {
        return this.finished;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }
}
