/*
 * A horizontal bar holding a countdown label, a 1x12dp divider and a close label, which a host
 * view uses to show time remaining and then offer closing. The divider and close label start
 * hidden. Setting countdown text makes that label and the whole bar visible, while the show
 * methods and countdown updates reveal the close label, and reveal the divider only when both
 * labels end up visible. Close clicks pass through a fixed inner listener to whatever
 * closeListener holds at that moment, and setCloseSize pins the bar a pixel offset above its
 * parent's bottom.
 */
package com.vivo.mobilead.unified.base.view.adcard;
import android.graphics.drawable.Drawable;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;

public class CountdownCloseBar extends LinearLayout {

    private TextView countdownText;
    private TextView closeButton;
    private View divider;
    /**
     * Read at click time, so it may be set or replaced after construction; while it is null, close
     * clicks do nothing.
     */
    private View.OnClickListener closeListener;

    public CountdownCloseBar(Context context) {
        this(context, null);
    }

    public CountdownCloseBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownCloseBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the three children exist whichever path created the bar.
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 128)));
        setGravity(Gravity.CENTER_VERTICAL);

        countdownText = new TextView(context);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        countdownText.setTextColor(Color.WHITE);
        // Without font padding, the label's height follows its glyphs.
        countdownText.setIncludeFontPadding(false);

        divider = new View(context);
        LayoutParams dividerSp = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 12));
        dividerSp.leftMargin = DensityUtils.dip2px(context, 8);
        dividerSp.rightMargin = DensityUtils.dip2px(context, 8);
        divider.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 248)));
        // Stays hidden until both labels are shown; see showCloseButton and updateCountdown.
        divider.setVisibility(View.GONE);

        closeButton = new TextView(context);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        closeButton.setTextColor(Color.WHITE);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
        closeButton.setId(ViewIdUtils.generateViewId());
        closeButton.setText(HexDecryptUtils.decrypt(new byte[]{}, 10));
        closeButton.setIncludeFontPadding(false);
        closeButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams closeSp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeSp.rightMargin = DensityUtils.dip2px(context, 23);
        closeSp.topMargin = DensityUtils.dip2px(context, 27);
        closeSp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The add order fixes the left-to-right order: countdown, divider, close.
        addView(countdownText);
        addView(divider, dividerSp);
        addView(closeButton);
    }

    /**
     * interval is the total and seconds the elapsed time; the remainder is formatted with a preset
     * pattern.
     */
    public void showCountdown(int interval, int seconds) {
        updateCountdown(interval, seconds, Base64DecryptUtils.decrypt(new byte[]{}, 93));
    }

    public void showCloseButton() {
        if (closeButton != null && closeButton.getVisibility() != View.VISIBLE) {
            closeButton.setVisibility(View.VISIBLE);
        }

        // the divider only shows when the countdown text is visible
        if (countdownText != null && countdownText.getVisibility() == View.VISIBLE) {
            if (divider != null && divider.getVisibility() != View.VISIBLE) {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showCloseOnly() {
        // Leaves only the close label; updateCountdown calls this once time has run out.
        if (countdownText != null && countdownText.getVisibility() != View.GONE) {
            countdownText.setVisibility(View.GONE);
        }

        if (divider != null && divider.getVisibility() != View.GONE) {
            divider.setVisibility(View.GONE);
        }

        if (closeButton != null && closeButton.getVisibility() != View.VISIBLE) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    public void showAllViews() {
        if (countdownText != null && countdownText.getVisibility() != View.VISIBLE) {
            countdownText.setVisibility(View.VISIBLE);
        }

        if (divider != null && divider.getVisibility() != View.VISIBLE) {
            divider.setVisibility(View.VISIBLE);
        }

        if (closeButton != null && closeButton.getVisibility() != View.VISIBLE) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only on an actual change, so setClose(VISIBLE) on an already visible button does not
     * undo an earlier setCloseEnable(false).
     */
    public void setClose(int visible) {
        if (closeButton != null && closeButton.getVisibility() != visible) {
            closeButton.setVisibility(visible);
            if (visible == View.VISIBLE) {
                closeButton.setClickable(true);
                closeButton.setEnabled(true);
            }
        }
    }

    /**
     * One color for both labels and the divider.
     */
    public void setTextColor(String color) {
        int textColor = ColorUtils.parseColor(color);
        countdownText.setTextColor(textColor);
        closeButton.setTextColor(textColor);
        divider.setBackgroundColor(textColor);
    }

    /**
     * Separate colors, in the order countdown text, divider, close text.
     */
    public void setTextColors(String textColor, String dividerColor, String closeTextColor) {
        int tc = ColorUtils.parseColor(textColor);
        int dc = ColorUtils.parseColor(dividerColor);
        int ctc = ColorUtils.parseColor(closeTextColor);
        countdownText.setTextColor(tc);
        divider.setBackgroundColor(dc);
        closeButton.setTextColor(ctc);
    }

    public void updateCountdown(int countdown, int seconds, String countDownFormat) {
        // Negative inputs are ignored and leave the bar as it was.
        if (countdown < 0 || seconds < 0) {
            return;
        }
        // For example, countdown 5 and seconds 3 give 2, which is formatted into the text; seconds
        // 5 gives 0, which is still shown; seconds 6 gives -1 and switches to the close label
        // alone.
        int residueSeconds = countdown - seconds;
        if (residueSeconds < 0) {
            showCloseOnly();
        } else {
            // String.format throws if countDownFormat cannot take a single int argument.
            String text = String.format(countDownFormat, residueSeconds);
            setCountdownText(text);
            // The divider joins only if the close label is already visible.
            if (closeButton.getVisibility() == View.VISIBLE && divider.getVisibility() != View.VISIBLE) {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setCountdownText(String text) {
        // Null text is ignored entirely, so the bar's own visibility is left unchanged too.
        if (text == null) {
            return;
        }
        if (countdownText != null) {
            if (countdownText.getVisibility() != View.VISIBLE) {
                countdownText.setVisibility(View.VISIBLE);
            }
            countdownText.setText(text);
        }

        // Setting text also makes the whole bar visible.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    public boolean isCloseVisible() {
        return closeButton != null && closeButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Unlike updateCountdown, this shows the bare number and the close label at once, with no
     * switch to close-only: interval 3 and seconds 5 show -2.
     */
    public void startCountdown(int interval, int seconds) {
        if (interval < 0 || seconds < 0) {
            return;
        }
        int residueSeconds = interval - seconds;
        String text = String.valueOf(residueSeconds);
        setCountdownText(text);
        closeButton.setVisibility(View.VISIBLE);
        if (closeButton.getVisibility() == View.VISIBLE && divider.getVisibility() != View.VISIBLE) {
            divider.setVisibility(View.VISIBLE);
        }
    }

    public void setCloseEnable(boolean closeEnable) {
        // Only clickability changes; visibility and the enabled state stay as they are.
        closeButton.setClickable(closeEnable);
    }

    public void setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
    }


    /** Keeps the bar the given distance (px) from its parent's bottom, e.g. above a banner under it. */
    public void setCloseSize(Context context, int offset) {
        // Before the bar is attached its params are null and nothing happens. RelativeLayout
        // params are also MarginLayoutParams, so they get both the bottom rule and the margin, and
        // setLayoutParams reapplies them.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).bottomMargin = offset;
            setLayoutParams(params);
        }
    }

    /** The close button's background; null for none. */
    public void setRewardCloseBg(Drawable background) {
        // Applies to the close label only, not to the bar.
        closeButton.setBackground(background);
    }
    public void setCloseTextColor(String color) {
        closeButton.setTextColor(ColorUtils.parseColor(color));
    }

    /** The video's mute state, shown as the bar's selected state. */
    public void setMuteUi(boolean muted) {
        // setSelected on a ViewGroup also marks its children selected, so selector drawables or
        // colors on the labels can follow it.
        setSelected(muted);
    }
}
