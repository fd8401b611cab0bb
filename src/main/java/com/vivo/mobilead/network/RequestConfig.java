package com.vivo.mobilead.network;

/** Receives the parsed result of a request. */
public interface RequestConfig<T> {
    void onResult(T result);
}
