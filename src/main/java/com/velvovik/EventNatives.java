/*
 * Declares static native entry points and a ResponseCallback interface that receives a request id,
 * a type and a data string. zKCHeYP.classes3Init0 runs with a fixed number when the class
 * initializes, before any native method call.
 */
package com.velvovik;

import android.support.util.zKCHeYP;

public class EventNatives {

    private static ResponseCallback responseListener;

    public native static void AWMhpJ(String tracker, String event, String extraParams);
    public native static void AYpV(String userId);
    public native static void DnBrXqLGstffxCXtkPGZ(String appId);
    public native static void EIkkJFseoNKdIU(int requestId, String requestType, String extraParams);
    public native static void NMMHkPhOKgTtc(int logLevel);
    public native static void O0Oooo(ResponseCallback listener);
    public native static void OoeyIL(int configId, int policy);
    public native static void UmFyXnGssSjZH(String errorMsg, String category, String stackTrace);
    public native static void YwkBRE(String propStr);
    public native static void iwfHdeOGIRPUqLb(int key, int flag);

    /**
     * One method, given the request id, a type string and a data string, so a lambda can implement
     * it.
     */
    public static interface ResponseCallback {
        void onResponse(int requestId, String type, String data);
    }

    static {
        // Runs once, on the first use of EventNatives.
        zKCHeYP.classes3Init0(305);
    }
}
