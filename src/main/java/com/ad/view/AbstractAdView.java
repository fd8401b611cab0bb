package com.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.ad.model.AdContainer;
import com.ad.model.AdModel;
import com.ad.sdk.data.NativeAd;

/**
 * Base of the app's ad views: holds the native ad it shows, its model and its loaded image. The
 * hooks below are filled by the subclasses (their bodies are native); the base does nothing.
 */
public abstract class AbstractAdView {

    protected NativeAd nativeAd;
    protected AdModel adModel;
    protected Bitmap loadedBitmap;

    public AbstractAdView(Context context, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void load(AdContainer out, String appId) {
    }

    public void oooooo(AdContainer adContainer, String adType) {
    }

    public void onRelease() {
    }

    public void O0Oooo() {
    }

    public void refresh() {
    }

    public void oOOOO() {
    }

    public String getLayoutTag() {
        return null;
    }

    public String OooOo() {
        return null;
    }

    public boolean isReady() {
        return false;
    }

    public boolean o0o0o0o() {
        return false;
    }

    public void bindBitmap(Bitmap bitmap) {
    }

    public void o0oooO(Bitmap bitmap) {
    }

    public void onViewClicked(View view) {
    }

    public void ooOO0O0(View view) {
    }

    public void bind(AdContainer adContainer) {
    }

    public void Oo0O0o(int index) {
    }

    public void onClick() {
    }
}
