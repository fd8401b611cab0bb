// Stand-in for the Adjust attribution SDK's AdjustEventSuccess response (com.adjust.sdk).
package com.adjust.sdk;

public class AdjustEventSuccess {
    public String adid;
    public String message;
}
