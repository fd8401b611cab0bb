package com.vivo.unionsdk.request;

import java.io.InputStream;

/** A callback that takes the response body as a stream instead of parsed data. */
public interface DataLoadCallback2 extends DataLoadCallback {
    void onDataLoaded(InputStream in);

    /** A stream request has no parser, so no parsed data ever arrives. */
    @Override
    default void onDataLoadSucceeded(ResponseData data) {
    }
}
