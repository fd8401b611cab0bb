/*
 * Ad view for a welcome screen, built on AbstractAdView from a NativeAd. It holds a title, a
 * divider, two frames and a bottom row. Its layout tag, readiness check, bitmap binding, refresh
 * and click handling are all native.
 */
package com.app.download.ui;

import core.CacheReporter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.zKCHeYP;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.ad.sdk.data.NativeAd;
import com.ad.view.AbstractAdView;

public class WelcomeView extends AbstractAdView {
    public TextView titleText;
    public View divider;
    public FrameLayout topFrame;
    public LinearLayout bottomRow;
    public FrameLayout contentFrame;

    static {
        zKCHeYP.classes3Init0(101);
    }

    public WelcomeView(@NonNull Context context, NativeAd adModel) {
        super(context, adModel);
        // Runs after super, so the model has already been passed to the base class. It logs
        // through CacheReporter a decrypted tag, plus a decrypted prefix joined with adModel's
        // string form, which reads "null" when adModel is null.
        CacheReporter.log(Base64DecryptUtils.decrypt(new byte[] {}, 22), Base64DecryptUtils.decrypt(new byte[] {}, 17)+adModel);
    }

    @Override
    public native String getLayoutTag();

    @Override
    public native boolean isReady();

    @Override
    public native void bindBitmap(Bitmap image);

    @Override
    public native void refresh();

    @Override
    public native void onViewClicked(View v);
}
