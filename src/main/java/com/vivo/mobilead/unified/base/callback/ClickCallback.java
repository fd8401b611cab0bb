/*
 * Receives an ad click: the clicked view and its touch details.
 */
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

public interface ClickCallback {
    void onClick(View view, AdClickInfo clickInfo);
}
