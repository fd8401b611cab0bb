package com.vivo.mobilead.nnative.viewcallback;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.ComponentsListener;

/** Marks an ad view of click area 9 (see NativeManager.getArea); a web view of that area also loads an ad's page. */
public interface S9View {
    default void loadAd(AdModel adModel, String source) {
    }

    default void setLightComponentsListener(ComponentsListener componentsListener) {
    }
}
