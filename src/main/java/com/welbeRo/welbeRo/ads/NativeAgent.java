/*
 * Keeps native ad state in three SparseArrays keyed by int, holding NativeAd objects, their Views
 * and their AdModel parameters, along with the current Activity. Each constructed instance
 * registers a new ActivityLifecycleListener on the application from AdManager. Loading, view
 * registration, timeout clearing, closing and the resume, pause and destroy hooks are native. The
 * access$ methods give other classes in the package the activity, the view and ad arrays, and
 * registerView.
 */
package com.welbeRo.welbeRo.ads;

import android.app.Activity;
import android.support.util.zKCHeYP;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ad.model.AdModel;
import com.ad.sdk.data.NativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import com.ads.runtime.AdManager;

public class NativeAgent {

    private static final String TAG = null;
    public boolean isQQVideo;
    private Activity currentActivity;
    private int plaqueWidth = -1;
    private boolean isFirstTime = true;
    private NativeVideoView tVideoView;
    private SparseArray<NativeAd> mNativeBeans = new SparseArray<>();
    private SparseArray<View> mNativeViews = new SparseArray<>();
    /**
     * Unlike the other two arrays, msgParams has no access$ getter, so only NativeAgent's own
     * methods use it.
     */
    private SparseArray<AdModel> msgParams = new SparseArray<>();

    static {
        zKCHeYP.classes3Init0(105);
    }

    public NativeAgent() {
        // Relies on AdManager.getInstance().getApplication() returning a non-null Application; a
        // null there throws NullPointerException from this constructor.
        AdManager.getInstance().getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
    }

    public static Activity access$000(NativeAgent agent) {
        return agent.currentActivity;
    }

    public static SparseArray access$100(NativeAgent agent) {
        return agent.mNativeViews;
    }

    public static SparseArray access$200(NativeAgent agent) {
        return agent.mNativeBeans;
    }

    /**
     * Lets code outside the class call the private registerView with the same arguments in the
     * same order.
     */
    public static void access$300(NativeAgent agent, ViewGroup container, List clickable, AdModel params,
            ViewGroup.LayoutParams layoutParams, NativeAd nativeAd) {
        agent.registerView(container, clickable, params, layoutParams, nativeAd);
    }

    public native void loadAD(AdModel params);

    public native void loadNativeAD(AdModel params);

    private native void registerView(ViewGroup container, List<View> clickable, AdModel params, ViewGroup.LayoutParams layoutParams, NativeAd nativeAd);

    public native void clearTimeOutAd(AdModel params);

    public native void closeMsg(AdModel params);

    public native void onResume();

    public native void onPause();

    public native void onDestroy();
}
