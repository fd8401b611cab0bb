/*
 * Ad view for a privacy dialog whose options are TextViews told apart only by their label text. A
 * tap enters through handleClick, which calls dispatchTextClick. That method compares the label
 * with three pairs of decrypted strings and calls the first, second or third option handler, all
 * of which are native. The shown flag starts as true for each new instance.
 */
package com.app.download.ui;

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
import com.widget.RatioLayout;

public class PrivacyDialogView extends AbstractAdView {
    public FrameLayout contentFrame;
    public RatioLayout adView;
    public LinearLayout buttonRow;
    public boolean shown = true;

    static {
        zKCHeYP.classes3Init0(171);
    }

    public PrivacyDialogView(@NonNull Context context, @NonNull NativeAd adModel) {
        super(context, adModel);
    }

    /**
     * Static entry that lets other classes reach the private dispatcher for a given dialog.
     */
    public static void handleClick(PrivacyDialogView dialog, View view) {
        dialog.dispatchTextClick(view);
    }

    // Picks the handler for the clicked option by its label text
    private void dispatchTextClick(View view) {
        // The clicked view must be a TextView; any other view type throws ClassCastException here.
        String text = ((TextView) view).getText().toString();
        // The pairs are tested in order, so a label found in two pairs goes to the earlier
        // handler. Each pair accepts either of two labels, and a label that matches none of the
        // six strings is ignored.
        if (!Base64DecryptUtils.decrypt(new byte[]{}, 196).equals(text)
                && !Base64DecryptUtils.decrypt(new byte[]{}, 140).equals(text)) {
            if (!Base64DecryptUtils.decrypt(new byte[]{}, 32).equals(text)
                    && !Base64DecryptUtils.decrypt(new byte[]{}, 48).equals(text)) {
                if (Base64DecryptUtils.decrypt(new byte[]{}, 211).equals(text)
                        || Base64DecryptUtils.decrypt(new byte[]{}, 237).equals(text)) {
                    onThirdOptionClick(view);
                }
            } else {
                onSecondOptionClick(view);
            }
        } else {
            onFirstOptionClick(view);
        }
    }

    public final native void onThirdOptionClick(View view);

    public final native void onSecondOptionClick(View view);

    public native void setupOptions(LinearLayout layout);

    public final native void onFirstOptionClick(View view);

    @Override
    public native String getLayoutTag();

    @Override
    public native boolean isReady();

    @Override
    public native void bindBitmap(Bitmap bitmap);

    @Override
    public native void refresh();

    @Override
    public native void onViewClicked(View v);
}
