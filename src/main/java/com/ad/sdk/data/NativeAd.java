/*
 * AdData subclass whose constructor passes the context and model straight to AdData, which keeps
 * only the model. The title, description, button text and media view getters are overridden with
 * native versions, and the remaining native methods take or return listeners, strings, a logo
 * bitmap, an image list and media objects.
 */
package com.ad.sdk.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.zKCHeYP;
import android.view.View;

import com.ad.model.AdModel;

import java.util.List;

public class NativeAd extends AdData {

    static {
        zKCHeYP.classes3Init0(2);
    }

    public NativeAd(Context context, AdModel adModel) {
        super(context, adModel);
    }

    @Override
    public native String getTitle();

    @Override
    public native String getDesc();

    @Override
    public native String getButtonText();

    @Override
    public native View getMediaView();

    public native AdModel O0Oooo();

    public native void ooOO0O0(AdInfoRegisterListener pRegisterListener);

    public native void o0oooO(AdRegisterListener pRegisterListener);


    public native void OOo0OOo0(String pTitle);

    public native void o0o0o0o(String pAdFrom);

    public native void OooOo(Bitmap pAdLogo);

    public native void oOOOO(String pAdSource);

    public native void Oo0O0o(String pAdVersion);

    public native void o0o0o0O0(String pAdName);

    public native void ooOooo0(List<String> pAdImageList);

    /**
     * Takes Object rather than View, so an argument of any type compiles at the call site.
     */
    public native void oooooo(Object pMediaView);

    public native void Ooooooo(View pSplitView);

    public native AdVideoListener oO0ooo();

    public native Object oOOO0o0();


}
