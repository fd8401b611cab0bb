/*
 * Gets an ID request's result: a non-empty ID or the failure.
 */
package com.vivo.mobilead.support;

public interface IdCallback {
    void onSuccess(String data);

    void onFailure(Exception e);
}
