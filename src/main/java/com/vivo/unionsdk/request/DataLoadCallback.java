/*
 * Receives a request's parsed response, or the error when loading fails.
 */
package com.vivo.unionsdk.request;

public interface DataLoadCallback {
    void onDataLoadSucceeded(ResponseData data);

    void onDataLoadFailed(LoadError error);
}
