package com.vivo.mobilead.unified.base.callback;

/** Result of an asynchronous cache load: loaded is TRUE when the resource is in the cache, else null or FALSE. */
public interface LoadCallback {
    void onResult(String key, Boolean loaded);
}
