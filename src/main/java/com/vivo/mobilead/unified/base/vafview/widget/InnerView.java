/*
 * Wraps a SmartH5View as the native view of a template component and passes the calls straight to
 * it. bindData loads the ad, startPlay loads the page content, hideInner and resumeInner pause and
 * resume the page, and destroy releases it.
 */
package com.vivo.mobilead.unified.base.vafview.widget;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.adpage.PlayerListener;
import com.vivo.mobilead.unified.base.view.adpage.SmartH5View;

/** The reward page's inner content in a template: the ad's H5 page, drawn by a SmartH5View. */
public class InnerView extends NativeViewBase {
    private final SmartH5View h5View;
    private boolean innerState;
    private int innerMode;
    private int progress;

    public InnerView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        h5View = new SmartH5View(context.forViewConstruction());
        // Setting __mNative makes the H5 view the one the template places on screen.
        __mNative = h5View;
    }

    public void bindData(AdModel adModel, String source, BackUrlInfo backUrlInfo, int sourceType, int displayType) {
        // The five values go to SmartH5View.loadAd unchanged.
        h5View.loadAd(adModel, source, backUrlInfo, sourceType, displayType);
    }

    /** Loads the page's content. */
    public void startPlay() {
        h5View.loadContent();
    }

    /** Pauses the page (it stays where it is). */
    public void hideInner() {
        h5View.onPause();
    }

    public void resumeInner() {
        h5View.onResume();
    }

    public void setInnerVisible(boolean visible) {
        setVisibility(visible ? 1 : 0);
    }

    public void setInnerEnabled(boolean enabled) {
        // Enables or disables the H5 view itself, not this component.
        h5View.setEnabled(enabled);
    }

    public void setInnerState(boolean state) {
        innerState = state;
    }

    public void setInnerMode(int mode) {
        innerMode = mode;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setWebCallback(PlayerListener playerListener) {
        h5View.setWebCallback(playerListener);
    }

    public void destroy() {
        h5View.destroy();
    }
}
