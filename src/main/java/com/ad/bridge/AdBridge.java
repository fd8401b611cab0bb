/*
 * Declares a static-only gateway to a native library: the class is final with a private
 * constructor, so nothing creates an instance, and nearly every method is a native declaration.
 * The only Java logic is a handful of static fields with simple accessors: the user id can be read
 * and written, while the debug flag and status listener are only read here. Four small listener
 * interfaces define the callback shapes that some native methods accept, such as
 * CodeResponseListener for Oo0O0o and IntResponseListener for oooooo. The static initializer runs
 * on first use of the class, before any native method can be reached.
 */
package com.ad.bridge;

import android.content.Context;
import android.support.util.zKCHeYP;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * JNI Manager for interacting with the Native Layer from Java side.
 */
public final class AdBridge {
    static {
        // Runs once, when the class is first initialized, so it finishes before any native method
        // below can be called; every class in this document passes its own distinct number to this
        // call.
        zKCHeYP.classes3Init0(299);
    }

    /**
     * The reference is final and shared by all callers because it is static, but the list contents
     * can still change, and ArrayList does no locking of its own.
     */
    private static final ArrayList<CodeResponseListener> pendingCallbacks = new ArrayList<>();
    private static IntResponseListener responseListener = null;
    private static boolean initialized = false;
    /**
     * Starts false; isDebugEnabled is the only reader in this Java code.
     */
    private static boolean debugEnabled = false;
    /**
     * Starts as the empty string rather than null, so getUserId returns a non-null value until
     * setUserId is given null.
     */
    private static String userId = "";
    private static StringResponseListener statusListener = null;
    private static SignedResponseListener eventListener = null;

    private AdBridge() {
    }


    /**
     * Each native method is bound by name and parameter types to the native library, so renaming
     * one or changing or reordering its parameter types causes UnsatisfiedLinkError when it is
     * called.
     */
    public static native Context VnmkMI();

    public static native void oooooo(IntResponseListener callback);

    public static native void OHiHYd(String key, String data);

    public static native void SjzkxnkDykUer();

    public static native void Oo0O0o(CodeResponseListener callback);

    public static native void SWzBtHKhGUXjTjiZMtv(String key, String value);

    public static native void yXVZV(String s);

    public static native void TWICNfMFgx(boolean value);

    public static native String cquikX(String s);

    public static native void EmkRx(Context context);

    public static native String SsfnBkJssKmCRVRQmt();

    public static native void CGQDyl(String s);

    public static native void tdMPSUN(String key, String value);

    public static native void VdXf();

    public static native void MUIySPUNNzcScSXXX();

    public static native void FKxFMD(String s);

    public static native String pBiDUpkZLNmxs();

    public static native void YrTlIK();

    public static native void YhXv(String first, String second, String third, String fourth);

    public static native void HjVVnQsCOPhUAXKKoNF(int value);

    public static native void xIRHej(String key, String currency, String period, String version, String impressionId, int count);

    public static native void RMTUFU(int enabled, int level);

    public static native void sNLA();

    public static native void psgJCX();

    public static native void RhMsxZ(String s);

    public static native void sxLxpt(String key, String value);

    public static native void lOqIVWMwnYkiI(String adType, String appVersion, int callbackType);

    public static native boolean otPZXIJtm();

    public static native void mYtNIMxuMZW();

    public static native void McyxdVlJCtFqiubU();

    public static native void vzku();

    public static native void JkBir();

    public static native void YUGCMyfXjmZiJ(String locationData);

    public static native String EkXEQx();

    public static native void gfYRxkV(String key, String value);

    public static native void AvAspgfFjHsBT();

    public static native void yTNPJPpwRxX(boolean value);

    public static native void bYuNbI(String s);

    public static native String bxFQ(String s);

    public static native void oOOOO(SignedResponseListener callback);

    public static native void pnbhXisloX();

    public static native void yIfPrrt();

    public static native void ySdDCqYVxD();

    public static native void gJmePokIeCGzTzRWrYq();

    public static native void wiwfbA();

    public static native String SuqUy(String cachePath, String responseListener);

    public static native String UhqFjl(String s);

    public static native void gVAYlUmsHCUxegb(int type, String ad, int result, int error, int reward, String record, String confirm, String extra);

    public static native void UoBUWKcyCIfFGbjKOCM(String adContent, String provider);

    public static native void AlxvXGKGWnpdRbiM(String splash);

    public static native void xnDkIH(int value);

    public static native void nIeELl(HashMap<String, String> flags);

    public static native void TXzjLs();

    public static native String gYcei(String s);

    public static native void ooOooo0(StringResponseListener statusListener);

    public static native void TENCEA(String trackRes);

    public static native void AEnAIgUdL();

    public static native void DUkiWxEI(String s);

    public static native String LlOyRMl();

    public static native void BdunoD(String dataId);

    public static native void XMSCZGoyr(String cachePath, int reqPath);

    public static native void LzXFWuYVUSjrLwBDVtC();

    public static native String PBZcYDLsEWx(String key);

    public static native void TIgKpr(String s);

    public static native String bEyykq();

    public static native void o0o0o0O0(boolean value);

    /**
     * Takes thirteen positional arguments mixing ints and strings; since several adjacent ones
     * share a type, the compiler will not catch two swapped values.
     */
    public static native void qvBE(int req, String d, String image, String opt, String f, int h, int a, int w, int page, String allowed, String appid, String version, String placementId);

    public static native String drEQUrLMLA();

    public static native void edkyfeFsiAZ(int value);

    public static native void xRTwlnvLreVzjigZwNin();

    public static native String mNCuszsWXuSrjfgBGQKm(String s);

    public static String getUserId() {
        return userId;
    }


    /**
     * Stores id and returns that same reference, so setUserId("u1") yields "u1" and a later
     * getUserId also yields "u1"; null is accepted. The field is neither volatile nor guarded, so
     * a write on one thread is not guaranteed to be visible on another.
     */
    public static String setUserId(String id) {
        userId = id;
        return userId;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Returns the static field, which starts null, so callers must check for null before calling
     * onResponse.
     */
    public static StringResponseListener getStatusListener() {
        return statusListener;
    }

    /**
     * These four interfaces differ only in argument order and types, for example (String, int)
     * here versus (int, String, String) in IntResponseListener, so a lambda must match the exact
     * interface expected.
     */
    public interface CodeResponseListener {
        void onResponse(String result, int code);
    }

    public interface IntResponseListener {
        void onResponse(int code, String message, String data);
    }

    public interface StringResponseListener {
        void onResponse(String result);
    }

    public interface SignedResponseListener {
        void onResponse(String data, int code, String reason);
    }

    /**
     * Takes a raw HashMap reference, so the caller's own map object is what the native side
     * receives.
     */
    public native static void clFsCwFlzddWf(HashMap<String, String> map);

    public native static void nBQw(int adSource, String key, String value);

    public native static void xrlXWdv(String first, String second);

    public static native String yexDUICqQqmGMdeCRUp(String s);

    public static native String mjPwS(String s, int i);

    public static native String qsIbKocu(String s, int i);
}
