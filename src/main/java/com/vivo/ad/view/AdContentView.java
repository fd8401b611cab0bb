/*
 * Lays out a horizontal row of three children (icon, text and indicator), all created in the
 * constructor and kept for the view's life. bindData fills them for one ad, setFeedbackIndicator
 * sets the indicator's words separately, and reset empties everything. The size, background and
 * text-style setters only change how the row looks, so they can be called before or after binding.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The small "ad" label: an icon, the ad's title and text, and an indicator that the feedback dialog is open. */
public class AdContentView extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;
    private final TextView indicatorView;

    public AdContentView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        textView = new TextView(context);
        textView.setTextSize(10);
        textView.setTextColor(0xFFFFFFFF);
        indicatorView = new TextView(context);
        indicatorView.setTextSize(10);
        indicatorView.setTextColor(0xFFFFFFFF);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starting from the reset state keeps the icon and indicator hidden and empty until
        // bindData decides to show them.
        reset();
    }

    /** Shows the icon (if any) and the title and text; the indicator only when the ad has feedback reasons. */
    public void bindData(Bitmap icon, String title, String desc, boolean hasFeedback) {
        // A null icon clears the previous picture and hides the view, so a reused label shows no
        // stale icon.
        iconView.setImageBitmap(icon);
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            // The separator space goes in only when a title came first: title "Shop" with desc
            // "Sale" gives "Shop Sale", an empty title gives just "Sale", and both empty give an
            // empty text.
            text.append(text.length() > 0 ? " " : "").append(desc);
        }
        textView.setText(text);
        // Only visibility is set here; the indicator's words come from setFeedbackIndicator, and
        // reset clears them, so set them again after a reset.
        indicatorView.setVisibility(hasFeedback ? View.VISIBLE : View.GONE);
    }

    public void setFeedbackIndicator(String indicator) {
        indicatorView.setText(indicator);
    }

    public void reset() {
        iconView.setImageBitmap(null);
        iconView.setVisibility(View.GONE);
        textView.setText("");
        indicatorView.setText("");
        indicatorView.setVisibility(View.GONE);
    }

    /** The icon's size in pixels; -1 keeps it wrapping its content. */
    public void setImageSize(int width, int height) {
        // Any negative value, MATCH_PARENT included, becomes WRAP_CONTENT; for example (40, -1)
        // gives a 40-pixel-wide icon with wrapped height, replacing the icon's earlier layout
        // params.
        iconView.setLayoutParams(new LayoutParams(width < 0 ? LayoutParams.WRAP_CONTENT : width, height < 0 ? LayoutParams.WRAP_CONTENT : height));
    }

    public void setBackgroundStyle(int color, float[] cornerRadii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // setCornerRadii expects eight values, an x and y radius per corner starting top-left;
        // each call replaces the whole background with a fresh drawable.
        drawable.setCornerRadii(cornerRadii);
        setBackground(drawable);
    }

    /** The label's text size (sp) and colour. */
    public void setTextStyle(int textSize, int textColor) {
        // Both text views get the same style, so the label text and indicator always match; the
        // constructor's 10 sp white is only the starting value.
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        indicatorView.setTextSize(textSize);
        indicatorView.setTextColor(textColor);
    }
}
