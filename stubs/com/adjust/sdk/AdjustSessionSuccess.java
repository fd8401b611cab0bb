// Stand-in for the Adjust attribution SDK's AdjustSessionSuccess response (com.adjust.sdk).
package com.adjust.sdk;

public class AdjustSessionSuccess {
    public String adid;
    public String message;
}
