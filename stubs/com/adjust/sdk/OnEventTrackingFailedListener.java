// Stand-in for the Adjust attribution SDK's listener OnEventTrackingFailedListener (com.adjust.sdk).
package com.adjust.sdk;

public interface OnEventTrackingFailedListener {
    void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData);
}
