/*
 * Two-method callback for success or failure, with no data passed.
 */
package com.drameVio;

public interface AdCallback {
    void onSuccess();

    void onFailure();
}
