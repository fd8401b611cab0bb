package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.util.SparseArray;

import com.ad.model.AdContainer;
import com.ad.model.AdModel;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;

/**
 * Holds float icon ads in iconAdArray plus the openADed and canLoadIconAD flags. The behaviour is
 * in native methods that are bound when the class loads.
 */
public class FloatIconAdManager {

    private static final String TAG = null;
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    private boolean openADed;

    private AdModel tADParam;

    /**
     * Starts true, so loading is allowed until setCanLoadIconAD stores false.
     */
    private boolean canLoadIconAD = true;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(452);
    }

    /**
     * Returns the live array, not a copy, so changes made by the caller reach this manager.
     */
    public static SparseArray getIconAdArray(FloatIconAdManager manager) {
        return manager.iconAdArray;
    }

    public static boolean getOpenADed(FloatIconAdManager manager) {
        return manager.openADed;
    }

    /**
     * Returns the value just stored, so the call can be used as an expression, like a plain
     * assignment.
     */
    public static boolean setOpenADed(FloatIconAdManager manager, boolean openADed) {
        manager.openADed = openADed;
        return openADed;
    }

    public static boolean setCanLoadIconAD(FloatIconAdManager manager, boolean canLoadIconAD) {
        manager.canLoadIconAD = canLoadIconAD;
        return canLoadIconAD;
    }


    /**
     * 加载浮动图标广告
     */
    public native void loadIconAD(AdModel adParam);

    /**
     * 展示广告
     */
    public native void openIconAd(AdModel adParam, final AdContainer container);


    public native void closeIconAd(AdModel adParam);

    public native void clearTimeOutAd(AdModel adParam);

    public native void onDestroy();
}
