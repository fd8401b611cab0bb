/*
 * Hosts one AdContentView that shows an ad's icon, title and description. When the ad permits
 * feedback and has feedback items, clicking that view opens a FeedbackDialog. render decides
 * whether feedback applies, stores the model and listeners through configure, binds the content
 * and installs it with setContent. Wrapper listeners given to the dialog update the shown and
 * hasFeedback fields before forwarding to the stored listeners. hasFeedback is passed back into
 * the next dialog as its dismissOnEmpty value.
 */
package com.vivo.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdContentView;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.listener.SafeClickListener;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;

public class FeedbackView extends FrameLayout {
    private AdModel model;
    private String requestId;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;
    private FeedbackDialog.FeedbackListener feedbackListener;
    /**
     * Sticky: once a dialog reports true, feedbackWrapper keeps it true because it ORs each new
     * value into it.
     */
    private boolean hasFeedback = false;
    private AdDialog.AdDialogListener resultListener;
    /**
     * True while a feedback dialog opened from this view is on screen.
     */
    private boolean shown;

    public FeedbackView(@NonNull Context c) {
        super(c);
        initView();
    }

    /**
     * Takes the icon bitmap from ResourceCache by URL and binds it with the feedback flag false.
     * It adds the view without removing existing children.
     */
    private void bindContent(FeedbackViewBuilder f, String i, String t, String d) {
        AdContentView b = createContentView(f);
        b.bindData(ResourceCache.getInstance().getBitmap(i), t, d, false);
        addView(b);
    }

    /**
     * Feedback counts as enabled when the model or its ad info is missing, and otherwise follows
     * the ad info's flag. It applies only if the model also has at least one feedback item.
     * Example: ad info disabled with three items gives r false, so configure clears everything and
     * the content is not given a click listener.
     */
    public void render(final FeedbackViewBuilder f, boolean x) {
        AdContentView p = createContentView(f);
        setId(ViewIdUtils.generateViewId());
        boolean l = true;
        AdInfo2 o = null;
        if (!(f.model == null || f.model.getAdInfo() == null)) {
            o = f.model.getAdInfo();
        }
        if (o != null) {
            l = o.isFeedbackEnabled();
        }
        boolean r = false;
        if (l && f.model != null && f.model.getFeedbackItems() != null && f.model.getFeedbackItems().size() > 0) {
            r = true;
        }
        if (r) {
            // These listeners become showListener and dismissListener, which showWrapper and
            // dismissWrapper call when the dialog appears or closes. They update the indicator on
            // the content view, then forward to the builder's listeners.
            configure(f.model, f.requestId, new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // contentView is read when the callback runs, so it points to the most
                    // recently created content view.
                    contentView.setFeedbackIndicator(Base64DecryptUtils.decrypt(new byte[]{}, 40));
                    shown = true;
                    DialogInterface.OnShowListener onShowListener = f.showListener;
                    if (onShowListener != null) {
                        f.showListener.onShow(dialogInterface);
                    }
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    contentView.setFeedbackIndicator(Base64DecryptUtils.decrypt(new byte[]{}, 225));
                    shown = false;
                    DialogInterface.OnDismissListener onDismissListener = f.dismissListener;
                    if (onDismissListener != null) {
                        f.dismissListener.onDismiss(dialogInterface);
                    }
                }
            }, f.feedbackListener, x, f.resultListener);
        } else {
            // Clears the model, request id and every listener, and resets hasFeedback to false.
            configure(null, null, null, null, null, false, null);
        }
        // r tells the content view whether feedback is available.
        if (f.model != null) {
            p.bindData(ResourceCache.getInstance().getBitmap(f.model.getIconUrl()), f.model.getTitleText(),
                    f.model.getDescText(), r);
        }
        setContent(p, r);
    }

    private void initView() {
        setBackgroundColor(0);
    }

    /**
     * The static methods in this class forward to private fields of the given view.
     */
    public static DialogInterface.OnDismissListener getDismissListener(FeedbackView x0) {
        return x0.dismissListener;
    }

    public static FeedbackDialog.FeedbackListener getFeedbackListener(FeedbackView x0) {
        return x0.feedbackListener;
    }

    public static AdContentView getContentView(FeedbackView x0) {
        return x0.contentView;
    }

    public static boolean isFeedbackGiven(FeedbackView x0) {
        return x0.hasFeedback;
    }

    public static DialogInterface.OnShowListener getShowListener(FeedbackView x0) {
        return x0.showListener;
    }

    public static AdDialog.AdDialogListener getResultListener(FeedbackView x0) {
        return x0.resultListener;
    }

    public static FeedbackDialog.FeedbackListener getFeedbackWrapper(FeedbackView x0) {
        return x0.feedbackWrapper;
    }

    /**
     * Reads showListener when the dialog actually shows, so a later configure changes where the
     * event goes.
     */
    private DialogInterface.OnShowListener showWrapper = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            FeedbackView.setShown(FeedbackView.this, true);
            if (getShowListener(FeedbackView.this) != null) {
                getShowListener(FeedbackView.this).onShow(dialogInterface);
            }
        }
    };
    private DialogInterface.OnDismissListener dismissWrapper = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            FeedbackView.setShown(FeedbackView.this, false);
            if (getDismissListener(FeedbackView.this) != null) {
                getDismissListener(FeedbackView.this).onDismiss(dialogInterface);
            }
        }
    };

    /**
     * Passes on the combined value, not d alone. Example: if hasFeedback is already true and d is
     * false, the listener still receives true.
     */
    private FeedbackDialog.FeedbackListener feedbackWrapper = new FeedbackDialog.FeedbackListener() {
        @Override
        public void onFeedback(String w, boolean d) {
            setHasFeedback(FeedbackView.this,
                    isFeedbackGiven(FeedbackView.this) || d);
            if (getFeedbackListener(FeedbackView.this) != null) {
                getFeedbackListener(FeedbackView.this).onFeedback(w,
                        isFeedbackGiven(FeedbackView.this));
            }
        }
    };
    /**
     * Replaced each time createContentView runs, so it always holds the latest content view.
     */
    private AdContentView contentView;

    public static class FeedbackViewBuilder {
        protected String iconUrl;
        protected String titleText;
        protected String descText;
        protected AdModel model;
        protected String requestId;
        protected DialogInterface.OnShowListener showListener;
        protected DialogInterface.OnDismissListener dismissListener;
        protected int bgColor;
        protected int imageWidth = 10;
        protected int imageHeight = -1;
        protected int paddingTop;
        protected int paddingLeft;
        protected int paddingBottom;
        protected int paddingRight;
        protected float[] cornerRadii;
        protected Context context;
        private FeedbackDialog.FeedbackListener feedbackListener;
        private AdDialog.AdDialogListener resultListener;
        /**
         * build passes this to render as the starting hasFeedback value.
         */
        private boolean useFeedbackFlag;

        public FeedbackViewBuilder(Context context, String iconUrl, String titleText, String descText) {
            this.context = context;
            this.iconUrl = iconUrl;
            this.titleText = titleText;
            this.descText = descText;
            initDefaults();
        }

        public static boolean isUseFeedbackFlag(FeedbackViewBuilder f) {
            return f.useFeedbackFlag;
        }

        public static FeedbackDialog.FeedbackListener getFeedbackListener(FeedbackViewBuilder f) {
            return f.feedbackListener;
        }

        public static AdDialog.AdDialogListener getResultListener(FeedbackViewBuilder f) {
            return f.resultListener;
        }

        /**
         * Runs after the constructors assign context, which dip2px needs. The 3dp radius is
         * repeated eight times into cornerRadii.
         */
        private void initDefaults() {
            paddingLeft = DensityUtils.dip2px(context, 5.0f);
            paddingTop = DensityUtils.dip2px(context, 2.0f);
            paddingRight = DensityUtils.dip2px(context, 5.0f);
            paddingBottom = DensityUtils.dip2px(context, 2.0f);
            bgColor = Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 231));
            float r = DensityUtils.dip2px(context, 3f);
            cornerRadii = new float[]{r, r, r, r, r, r, r, r};
            ClickReporter.track(model);
        }

        public FeedbackViewBuilder(Context context, AdModel model, String requestId) {
            this.context = context;
            this.model = model;
            this.requestId = requestId;
            initDefaults();
        }

        public FeedbackViewBuilder setShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        /**
         * Takes the full render path, which includes the feedback setup.
         */
        public FeedbackView build() {
            FeedbackView v = new FeedbackView(context);
            v.bind(this);
            return v;
        }

        public FeedbackViewBuilder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public FeedbackViewBuilder setFeedbackListener(FeedbackDialog.FeedbackListener feedbackListener) {
            this.feedbackListener = feedbackListener;
            return this;
        }

        public FeedbackViewBuilder setResultListener(AdDialog.AdDialogListener resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        public FeedbackViewBuilder setUseFeedbackFlag(boolean useFeedbackFlag) {
            this.useFeedbackFlag = useFeedbackFlag;
            return this;
        }

        /**
         * Only binds the icon, title and description. No listeners are configured and no click
         * handler is set.
         */
        public FeedbackView create() {
            FeedbackView f = new FeedbackView(context);
            FeedbackView.bindContentOf(f, this, iconUrl, titleText, descText);
            return f;
        }
    }

    @Override
    public void setEnabled(boolean e) {
        super.setEnabled(e);
    }

    public static AdModel getModel(FeedbackView x0) {
        return x0.model;
    }

    public static boolean setShown(FeedbackView x0, boolean x1) {
        x0.shown = x1;
        return x1;
    }

    /**
     * Resets the latest content view and makes it non-clickable, so taps no longer reach its click
     * listener.
     */
    public void resetContent() {
        AdContentView contentView = this.contentView;
        if (contentView != null) {
            contentView.reset();
            this.contentView.setClickable(false);
        }
    }

    /**
     * Each call creates a new content view and makes it the contentView field.
     */
    private AdContentView createContentView(FeedbackViewBuilder f) {
        contentView = new AdContentView(getContext());
        this.contentView.setImageSize(f.imageWidth, f.imageHeight);
        this.contentView.setPadding(f.paddingLeft, f.paddingTop, f.paddingRight, f.paddingBottom);
        this.contentView.setBackgroundStyle(f.bgColor, f.cornerRadii);
        return this.contentView;
    }

    public static DialogInterface.OnShowListener getShowWrapper(FeedbackView x0) {
        return x0.showWrapper;
    }

    public static String getRequestId(FeedbackView x0) {
        return x0.requestId;
    }

    public static DialogInterface.OnDismissListener getDismissWrapper(FeedbackView x0) {
        return x0.dismissWrapper;
    }

    /**
     * Detaches c from any earlier parent, because a view can have only one parent. When canClick
     * is set, each click builds a new dialog from this view's fields as they are at click time,
     * and only for an Activity context. removeAllViews leaves c as the only child.
     */
    public void setContent(View c, boolean canClick) {
        if (c != null) {
            if (c.getParent() != null) {
                ((ViewGroup) c.getParent()).removeView(c);
            }
            if (canClick) {
                c.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View view) {
                        if (FeedbackView.this.getContext() instanceof Activity) {
                            FeedbackDialog.FeedbackDialogBuilder i = new FeedbackDialog.FeedbackDialogBuilder((Activity) FeedbackView.this.getContext())
                                    .setRequestId(FeedbackView.getRequestId(FeedbackView.this))
                                    .setModel(FeedbackView.getModel(FeedbackView.this))
                                    .setDismissListener(FeedbackView.getDismissWrapper(FeedbackView.this))
                                    .setShowListener(FeedbackView.getShowWrapper(FeedbackView.this))
                                    .setFeedbackListener(FeedbackView.getFeedbackWrapper(FeedbackView.this))
                                    .setResultListener(FeedbackView.getResultListener(FeedbackView.this))
                                    .setDismissOnEmpty(FeedbackView.isFeedbackGiven(FeedbackView.this));
                            i.show();
                        }
                    }
                });
            }
            removeAllViews();
            addView(c);
        }
    }

    public static void bindContentOf(FeedbackView x0, FeedbackViewBuilder x1, String x2, String x3, String x4) {
        x0.bindContent(x1, x2, x3, x4);
    }

    public static boolean setHasFeedback(FeedbackView x0, boolean x1) {
        x0.hasFeedback = x1;
        return x1;
    }

    /**
     * The builder's useFeedbackFlag becomes the starting hasFeedback value.
     */
    public void bind(FeedbackViewBuilder f) {
        render(f,
                FeedbackViewBuilder.isUseFeedbackFlag(f));
    }

    /**
     * Overwrites all seven fields together and merges nothing, so passing nulls removes any
     * earlier listeners.
     */
    public void configure(AdModel m, String r, DialogInterface.OnShowListener s, DialogInterface.OnDismissListener d, FeedbackDialog.FeedbackListener f, boolean x, AdDialog.AdDialogListener c) {
        showListener = s;
        dismissListener = d;
        model = m;
        requestId = r;
        feedbackListener = f;
        resultListener = c;
        hasFeedback = x;
        setEnabled(true);
    }
}
