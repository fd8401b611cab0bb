// Stand-in for the Adjust attribution SDK's listener OnSessionTrackingSucceededListener (com.adjust.sdk).
package com.adjust.sdk;

public interface OnSessionTrackingSucceededListener {
    void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData);
}
