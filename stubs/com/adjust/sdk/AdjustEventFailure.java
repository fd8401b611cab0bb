// Stand-in for the Adjust attribution SDK's AdjustEventFailure response (com.adjust.sdk).
package com.adjust.sdk;

public class AdjustEventFailure {
    public String adid;
    public String message;
}
