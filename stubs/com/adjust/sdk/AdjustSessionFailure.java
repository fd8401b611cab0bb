// Stand-in for the Adjust attribution SDK's AdjustSessionFailure response (com.adjust.sdk).
package com.adjust.sdk;

public class AdjustSessionFailure {
    public String adid;
    public String message;
}
