// Stand-in for the Adjust attribution SDK's listener OnEventTrackingSucceededListener (com.adjust.sdk).
package com.adjust.sdk;

public interface OnEventTrackingSucceededListener {
    void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData);
}
