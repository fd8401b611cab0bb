// Stand-in for the Adjust attribution SDK's listener OnSessionTrackingFailedListener (com.adjust.sdk).
package com.adjust.sdk;

public interface OnSessionTrackingFailedListener {
    void onFinishedSessionTrackingFailed(AdjustSessionFailure failureResponseData);
}
