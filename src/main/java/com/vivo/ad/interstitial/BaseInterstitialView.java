/*
 * Builds the base layout of an interstitial ad view: a centred, fixed-width content column inside
 * a root RelativeLayout, with an optional three-entry privacy strip to its left, a corner close
 * control, a centre close button, a feedback view and an optional looping animation backdrop. The
 * constructor runs its steps in a fixed order: initLayout builds the root, the column, the privacy
 * strip and both close controls and calls the subclass's initContent; then initViews runs; then a
 * default anchorView is added if none was set; then the animation and the feedback view inside
 * anchorView are set up. Taps on either close control reach the OnCloseListener. Privacy taps
 * record a choice index and open a choice dialog. Once attached, the view reports anchorView's
 * screen rectangle to the OnPositionListener, and setInterstitialStyle switches which close
 * control is visible and moves the privacy strip.
 */
package com.vivo.ad.interstitial;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.adapter.FeedbackView;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AnimationConfig;
import com.vivo.ad.view.AdDialog;
import com.vivo.ad.view.AnimationView;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.player.AdParams2;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickLayout;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.click.ClickCoordinateView;
import com.vivo.mobilead.unified.base.view.click.ClickFrameView;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.ClockUtil;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ViewIdUtils;

/**
 * 插屏广告View的基类
 */

public abstract class BaseInterstitialView extends FrameLayout {
    /*广告位置id*/
    protected String adPositionId;

    /*广告参数*/
    protected AdParams2 adParams;
    /*广告model*/
    protected AdModel adModel;

    /**
     * Wrapper that takes the close taps; the visible close button inside it is made non-clickable,
     * so the 25dp container is the touch target. updateStyle shows or hides this container as a
     * whole.
     */
    private FrameLayout closeButtonContainer;
    /*关闭按钮*/
    private Button closeButton;

    /*中间的按钮*/
    protected Button centerButton;

    /**
     * Only 0 and 1 are handled by updateStyle; any other value leaves the current visibility and
     * margins unchanged.
     */
    private int interstitialStyle = 0;
    /**
     * Both margins are in dp and are converted by setPrivacyPolicyTopMargin. Portrait, and every
     * style-1 layout, uses 20; style 0 in landscape uses 45.
     */
    private float portraitTopMargin = 20f;//竖屏隐私政策距离顶部距离
    private float landscapeTopMargin = 45f;//横屏隐私政策距离顶部距离

    /**
     * Shared by the corner close container and the centre button through closeClickListener; while
     * it is null, taps on either do nothing.
     */
    protected OnCloseListener closeListener;

    //广告点击交互
    protected ClickCallback adWidgetListener;
    protected TextView titleView;
    protected TextView buttonTextView;
    protected LinearLayout contentLayout;
    /**
     * Must be a RelativeLayout because the content column and the privacy strip are placed with
     * RelativeLayout rules. It comes from createRootLayout, and initAnimation gives it extra click
     * wiring when it is an AdWidgetClickLayout.
     */
    protected RelativeLayout rootLayout;

    /**
     * Left for subclasses to create in initContent or initViews; the base class never assigns
     * these text views.
     */
    protected TextView sponsorView;
    protected TextView subtitleView;
    protected TextView priceView;
    protected TextView ratingView;

    /*隐私政策选择懈意*/
    protected int choiceIndex;
    /*广告参数*/
    protected int adStyle;
    /*交互反馈*/
    protected FeedbackView adDialogView;

    /**
     * Receives anchorView's screen rectangle from preDrawListener; set it before the view is
     * attached so that the first successful pre-draw can reach it.
     */
    protected OnPositionListener showListener;
    /*广告框的控制*/
    protected ClickCoordinateView anchorView;
    /**
     * Non-null only while a cached animation loaded without throwing and has not reported a failed
     * composition; isAnimationReady relies on that.
     */
    private AnimationView animationView;



    /*关闭按钮点击事件*/
    protected View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener the tap is ignored, so the ad stays on screen until the caller
            // installs one.
            if (closeListener != null) {
                closeListener.onClose();
            }

        }
    };

    /**
     * 绘制前回调anchorView在屏幕上的区域，只回调一次
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Until both the listener and the anchor exist, the listener stays registered and the
            // check runs again on every frame.
            if (showListener != null && anchorView != null) {
                int[] viewOnScreen = ClockUtil.getLocationOnScreen(anchorView);

                int[] viewOnScreenSize = ClockUtil.getViewSize(anchorView);

                // The listener is removed only after valid location and size arrays arrive, so a
                // failed measurement is retried on the next pre-draw. Example: location (100, 200)
                // and size (300, 150) report left 100, top 200, right 400, bottom 350.
                if (viewOnScreen != null && viewOnScreen.length > 1 && viewOnScreenSize != null && viewOnScreenSize.length > 1) {
                    showListener.onPositionChanged(viewOnScreen[0], viewOnScreen[1],
                            viewOnScreen[0] + viewOnScreenSize[0],
                            viewOnScreen[1] + viewOnScreenSize[1]);
                    getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                }

            }
            // Returning true lets the frame draw; the listener only observes and never cancels
            // drawing.
            return true;
        }
    };

    /*隐私政策布局*/
    private LinearLayout privacyPolicyLayout;

    /**
     * 创建BaseInterstitialView
     *
     * @param context        上下文
     * @param adModel        广告Model
     * @param adAppinfomodel app信息
     * @param adPositionId   广告位置id
     * @param adWidgetListener     视图点击事件监听
     * @param params         广告给参数
     */
    public BaseInterstitialView(Context context, AdModel adModel, AdAppInfo adAppinfomodel,
                                InterstitialConfig config, String adPositionId, ClickCallback adWidgetListener, AdParams2 params, int adStyle) {
        // Subclass hooks (createRootLayout, getRootWidth, initContent, initViews) are called from
        // here, before the subclass's own field initializers run, so their code must not depend on
        // those fields.
        super(context);
        this.adStyle = adStyle;
        this.adParams = params;
        this.adModel = adModel;
        this.adPositionId = adPositionId;
        this.adWidgetListener = adWidgetListener;
        initLayout();
        initViews();
        // initDialogView adds the feedback view to anchorView, so anchorView must be non-null
        // before that call; the default frame goes at the bottom of the column, after the
        // subclass's content and the centre button.
        if (anchorView == null) {
            // The ad frame that holds the feedback tag, unless the subclass's initViews() set its own.
            anchorView = new ClickCoordinateView(context);
            contentLayout.addView(anchorView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Runs after initLayout because it adds the animation to rootLayout and changes
        // rootLayout's background and clickability.
        initAnimation();
        initDialogView(adModel, context);
        // Records the view for exposure once every child has been built.
        AdExposureUtils.recordAdView(context, adModel);
    }

    /**
     * Adds a full-size looping animation behind the ad only when the config is enabled, has a
     * non-empty URL, and ResourceCache already holds a secondary copy for that URL. Nothing is
     * downloaded here, so an uncached animation is simply skipped.
     */
    private void initAnimation() {
        if (adModel != null) {
            if (adModel.getAdConfig() == null) {
                return;
            }
            if (adModel.getAdConfig().getAnimationConfig() == null) {
                return;
            }
            AnimationConfig animationConfig = adModel.getAdConfig().getAnimationConfig();
            if (animationConfig != null) {
                if (animationConfig.isEnabled() && !TextUtils.isEmpty(animationConfig.getAnimationUrl())) {
                    if (ResourceCache.getInstance().hasSecondary(animationConfig.getAnimationUrl())) {
                        animationView = new AnimationView(getContext());
                        animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        animationView.loop(true);
                        try {
                            // If loading from the cached path throws, the exception is logged, the
                            // field is cleared and the method returns before the view is added or
                            // the background changes, so the layout stays as it was.
                            animationView.setAnimation(ResourceCache.getInstance().buildSecondaryPath(getContext(), animationConfig.getAnimationUrl()), animationConfig.getAnimationUrl());
                        } catch (Exception e) {
                            LogUtil.logException(e);
                            animationView = null;
                            return;
                        }
                        animationView.setOnCompositionLoadedListener(new AnimationView.OnCompositionLoadedListener() {
                            @Override
                            public void onCompositionLoaded(boolean isSuccess) {
                                // A failed composition undoes the success-path setup: the view is
                                // removed, the background goes back to transparent, the root's
                                // widget click listener is cleared and the root stops taking
                                // clicks, so taps outside the ad are no longer reported as ad
                                // clicks.
                                if (!isSuccess) {
                                    if (rootLayout != null) {
                                        rootLayout.removeView(animationView);
                                        rootLayout.setBackgroundColor(Color.TRANSPARENT);
                                        if (rootLayout instanceof AdWidgetClickLayout) {
                                            ((AdWidgetClickLayout) rootLayout).setOnADWidgetClickListener(null);
                                        }
                                        rootLayout.setClickable(false);
                                        animationView = null;
                                    }
                                }
                            }
                        });
                        // The failure listener is registered before the view is added, so it may
                        // run at any time after this point. Its rootLayout check guards the
                        // removal.
                        rootLayout.addView(animationView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);



                        // The backdrop colour comes from the animation config and is only applied
                        // when an animation is actually added.
                        rootLayout.setBackgroundColor(ColorUtils.parseColor(animationConfig.getBackgroundColor()));

                        // Taps on the animated backdrop are routed to the ad click callback, but
                        // only for roots that support widget clicks; the default ClickFrameView
                        // root is used as-is.
                        if (rootLayout instanceof AdWidgetClickLayout) {
                            ((AdWidgetClickLayout) rootLayout).setOnADWidgetClickListener(adWidgetListener);
                        }


                    }
                }
            }

        }
    }

    /**
     * 是否展示了动画
     *
     * @return 是否展示了动画
     */
    public boolean isAnimationReady() {
        // Requires all three: a surviving animation view, attachment to a window and a loaded
        // drawable. The result is false before attach and after a failed composition.
        return animationView != null && animationView.isAttachedToWindow()
                && animationView.getDrawable() != null;
    }

    /**
     * 创建隐私政策
     *
     * @return 隐私政策的View
     */
    private View createPrivacyPolicyView() {
        // Kept in a field so that setPrivacyPolicyTopMargin can move the strip later.
        privacyPolicyLayout = new LinearLayout(getContext());
        privacyPolicyLayout.setOrientation(LinearLayout.VERTICAL);
        privacyPolicyLayout.setId(ViewIdUtils.generateViewId());
        float topRightRadius = DensityUtils.dip2px(getContext(), 3);
        // GradientDrawable takes x,y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the left corners are rounded (3dp) and the right side, which sits
        // against the content column, stays square.
        float[] radii = {
                topRightRadius, topRightRadius,  // 左上角圆角
                0, 0,  // 右上角圆角
                0, 0,  // 右下角圆角
                topRightRadius, topRightRadius   // 左下角圆角
        };
        int padding = DensityUtils.dip2px(getContext(), 3);
        TextView firstOption = new TextView(getContext());
        firstOption.setText(Base64DecryptUtils.decrypt(new byte[]{}, 54));
        firstOption.setId(ViewIdUtils.generateViewId());
        firstOption.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 86)));
        firstOption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        firstOption.setPadding(padding, padding, padding, padding);
        firstOption.setBackground(createRoundedBackground(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 85)), radii));
        LinearLayout.LayoutParams firstOptionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView secondOption = new TextView(getContext());
        secondOption.setText(Base64DecryptUtils.decrypt(new byte[]{}, 243));
        secondOption.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 207)));
        secondOption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        secondOption.setPadding(padding, padding, padding, padding);
        secondOption.setBackground(createRoundedBackground(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 214)), radii));
        LinearLayout.LayoutParams secondOptionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The second and third entries get a 4dp gap above them; the first sits flush at the top
        // of the strip.
        secondOptionParams.topMargin = DensityUtils.dip2px(getContext(), 4);
        TextView thirdOption = new TextView(getContext());
        thirdOption.setText(Base64DecryptUtils.decrypt(new byte[]{}, 67));
        thirdOption.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 20)));
        thirdOption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        thirdOption.setPadding(padding, padding, padding, padding);
        thirdOption.setBackground(createRoundedBackground(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 66)), radii));
        LinearLayout.LayoutParams thirdOptionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        thirdOptionParams.topMargin = DensityUtils.dip2px(getContext(), 4);
        privacyPolicyLayout.addView(firstOption, firstOptionParams);
        privacyPolicyLayout.addView(secondOption, secondOptionParams);
        privacyPolicyLayout.addView(thirdOption, thirdOptionParams);
        // Each entry sets choiceIndex (first 0, second 1, third 2) before reporting the click and
        // opening the dialog, because showChoiceDialog reads the field to pick the page to show.
        secondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceIndex = 1;
                AdEventReporter.reportPrivacyClick(adModel, adPositionId);
                showChoiceDialog();
            }
        });
        firstOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceIndex = 0;
                AdEventReporter.reportPrivacyClick(adModel, adPositionId);
                showChoiceDialog();

            }
        });
        thirdOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceIndex = 2;
                AdEventReporter.reportPrivacyClick(adModel, adPositionId);
                showChoiceDialog();

            }
        });
        return privacyPolicyLayout;
    }

    /**
     * 获取隐私布局
     *
     * @return 隐私的布局参数
     */
    private RelativeLayout.LayoutParams getPrivacyPolicyParams() {
        // A landscape screen gets 10dp from the content's top edge, anything else 20dp.
        // updateStyle later overrides this through setPrivacyPolicyTopMargin.
        int margin = DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE ? DensityUtils.dip2px(getContext(), 10f)
                : DensityUtils.dip2px(getContext(), 20f);
        // The strip is 16dp wide. The ALIGN_TOP and LEFT_OF rules need contentLayout to have an id
        // and to be a sibling in the same RelativeLayout, which initLayout ensures before calling
        // this.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 16f), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = margin;
        params.addRule(RelativeLayout.ALIGN_TOP, contentLayout.getId());
        params.addRule(RelativeLayout.LEFT_OF, contentLayout.getId());
        return params;
    }

    /**
     * Builds children in a fixed order: the root, then the content column (centred, getRootWidth
     * wide), then the privacy strip if the ad needs it, then the corner close container at the top
     * of the column, then the subclass content, and last the centre button. The column's vertical
     * order follows this order.
     */
    private void initLayout() {
        rootLayout = createRootLayout();
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(getRootWidth(), LayoutParams.WRAP_CONTENT);
        rootLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setId(ViewIdUtils.generateViewId());
        rootLayout.addView(contentLayout, rootLayoutParams);
        // Only when this check passes does privacyPolicyLayout exist; setPrivacyPolicyTopMargin
        // repeats the check.
        if (AdTypeUtils.isShowPrivacyPolicy(adModel)) {
            View privacyPolicyLayout = createPrivacyPolicyView();
            rootLayout.addView(privacyPolicyLayout, getPrivacyPolicyParams());
        }
        addView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initCloseButton();
        initContent();
        initCenterButton();

    }

    /**
     * 子类自定义区域
     */
    public abstract void initContent();

    /**
     * 获取rootView的宽度
     *
     * @return rootView宽度
     */
    public int getRootWidth() {
        // Default column width of 266.67dp in pixels; subclasses may override it, but the override
        // runs during construction.
        return DensityUtils.dip2px(getContext(), 266.67f);
    }

    /**
     * Runs after the whole base layout exists. A subclass may assign anchorView here to replace
     * the default feedback frame.
     */
    public abstract void initViews();

    /**
     * Must return a RelativeLayout subclass; returning an AdWidgetClickLayout lets initAnimation
     * forward backdrop taps to the ad click callback.
     */
    public RelativeLayout createRootLayout() {
        return new ClickFrameView(getContext());
    }



    /**
     * A new dialog is created on every privacy tap. Its show and dismiss events are forwarded to
     * onChoiceDialogVisibilityChanged so subclasses can react, and it opens on the entry given by
     * choiceIndex.
     */
    private void showChoiceDialog() {
        AdDialog dialog = new AdDialog(getContext(), adModel, adPositionId);
        dialog.setDialogListener(new AdDialog.AdDialogListener() {
            @Override
            public void dismiss() {
                onChoiceDialogVisibilityChanged(false);
            }

            @Override
            public void onShow() {
                onChoiceDialogVisibilityChanged(true);

            }
        });
        dialog.show(choiceIndex);
    }

    /**
     * 隐私政策选择弹窗的显示状态
     *
     * @param isShow 是否显示
     */
    public void onChoiceDialogVisibilityChanged(boolean isShow) {
    }


    /**
     * 初始化关闭按钮
     */
    public void initCloseButton() {
        // The 15.33dp icon sits right-aligned and vertically centred inside the 25dp container,
        // which is right-aligned in the column, so the touch area is larger than the visible icon.
        float buttonWidth = 15.33f;
        LinearLayout.LayoutParams closeButtonParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 25f),
                DensityUtils.dip2px(getContext(), 25f));
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), buttonWidth),
                DensityUtils.dip2px(getContext(), buttonWidth));
        buttonParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        closeButton = new Button(getContext());
        // Non-clickable so the touch falls through to the container, which owns
        // closeClickListener.
        closeButton.setClickable(false);
        closeButton.setBackgroundDrawable(DrawableUtils.getDrawable(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 74)));
        closeButton.setLayoutParams(buttonParams);
        closeButtonParams.gravity = Gravity.RIGHT;
        closeButtonContainer = new FrameLayout(getContext());
        closeButtonContainer.setLayoutParams(closeButtonParams);
        closeButtonContainer.addView(closeButton);
        contentLayout.addView(closeButtonContainer);
        closeButtonContainer.setOnClickListener(closeClickListener);
    }

    /**
     * 获取广告视图的可视状态
     *
     * @return 广告视图的可视状态
     */
    public int getViewVisible() {
        // -1 marks a missing root, distinct from the View constants VISIBLE, INVISIBLE and GONE.
        if (rootLayout != null) {
            return rootLayout.getVisibility();
        } else {
            return -1;
        }
    }

    /**
     * 更新插屏样式
     */
    public void updateStyle() {
        // A fresh 33dp-square params object is built on each call; the centre button only gets it
        // in the branches where it is visible.
        int centerBtnWith = DensityUtils.dip2px(getContext(), 33f);
        LinearLayout.LayoutParams centerBuListp = new LinearLayout.LayoutParams(centerBtnWith, centerBtnWith);
        int orientation = DensityUtils.getOrientation(getContext());
        // Until this method runs for the first time, both the corner close container and the
        // centre button are visible, because the constructor never calls it.
        if (interstitialStyle == 0) {
            // Style 0: in portrait the centre button (27dp below the content) replaces the corner
            // control, and the privacy strip uses the portrait margin.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                centerBuListp.topMargin = DensityUtils.dip2px(getContext(), 27f);
                centerBuListp.gravity = Gravity.CENTER_HORIZONTAL;
                centerButton.setLayoutParams(centerBuListp);
                centerButton.setVisibility(View.VISIBLE);
                closeButtonContainer.setVisibility(View.GONE);
                setPrivacyPolicyTopMargin(portraitTopMargin);

            } else {
                // Style 0 in landscape keeps the corner control and hides the centre button, and
                // it pushes the privacy strip down to 45dp.
                closeButtonContainer.setVisibility(View.VISIBLE);
                centerButton.setVisibility(View.GONE);
                setPrivacyPolicyTopMargin(landscapeTopMargin);
            }
        } else if (interstitialStyle == 1) {
            // Style 1 always uses the centre button; landscape only shrinks its top margin from
            // 27dp to 13dp, and the privacy strip keeps the portrait margin.
            centerButton.setVisibility(View.VISIBLE);
            closeButtonContainer.setVisibility(View.GONE);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                centerBuListp.topMargin = DensityUtils.dip2px(getContext(), 27f);
            } else {
                centerBuListp.topMargin = DensityUtils.dip2px(getContext(), 13f);
            }
            centerBuListp.gravity = Gravity.CENTER_HORIZONTAL;
            centerButton.setLayoutParams(centerBuListp);
            setPrivacyPolicyTopMargin(portraitTopMargin);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added again on every attach. Each successful report removes it, so a
        // later re-attach reports the position once more.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * 设置插屏广告的样式
     *
     * @param interstitialStyle 插屏广告的样式
     */
    public void setInterstitialStyle(int interstitialStyle) {
        // Setting the style applies it at once; calling this before construction finishes is
        // impossible, so updateStyle always finds both close controls.
        this.interstitialStyle = interstitialStyle;
        updateStyle();
    }

    /**
     * 初始化中部按钮的布局
     */
    public void initCenterButton() {
        // The centre button shares closeClickListener with the corner control, so either one
        // closes the ad.
        centerButton = new Button(getContext());
        centerButton.setBackgroundDrawable(DrawableUtils.getDrawable(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 40)));
        int btnWidth = DensityUtils.dip2px(getContext(), 33f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(btnWidth, btnWidth);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DensityUtils.dip2px(getContext(), 27f);
        centerButton.setLayoutParams(params);
        contentLayout.addView(centerButton);
        centerButton.setOnClickListener(closeClickListener);
    }


    /**
     * 设置隐私政策距离顶部的margin
     *
     * @param margin 隐私政策顶部距离(dp)
     */
    public void setPrivacyPolicyTopMargin(float margin) {
        // Does nothing when the ad has no privacy strip. Otherwise the cast below holds because
        // the strip was added with RelativeLayout params from getPrivacyPolicyParams.
        if (!AdTypeUtils.isShowPrivacyPolicy(adModel)) {
            return;
        }

        if (privacyPolicyLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) privacyPolicyLayout.getLayoutParams();
            // The argument is in dp; for example 45 becomes dip2px(45) pixels and replaces the
            // original top margin of 10 or 20dp.
            params.topMargin = DensityUtils.dip2px(getContext(), margin);
            privacyPolicyLayout.setLayoutParams(params);
        }
    }

    /**
     * 初始化AdDialogView
     *
     * @param adModel 广告Model
     * @param context 上下文
     */
    public void initDialogView(AdModel adModel, Context context) {
        // The builder uses the adModel passed in and the adPositionId field; show and dismiss
        // events of the feedback dialog are forwarded to onAdDialogVisibilityChanged.
        FeedbackView.FeedbackViewBuilder builder = new FeedbackView.FeedbackViewBuilder(context, adModel, adPositionId);
        builder.setShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onAdDialogVisibilityChanged(true);
            }
        });
        builder.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onAdDialogVisibilityChanged(false);
            }
        });
        // The first call builds the feedback view and places it at the right of anchorView; later
        // calls rebind the existing view to a new builder instead of adding a second one.
        if (adDialogView == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            adDialogView = builder.build();
            adDialogView.setId(ViewIdUtils.generateViewId());
            anchorView.addView(adDialogView, params);
        } else {
            adDialogView.bind(builder);
        }
    }

    /**
     * 广告dialog可见性发生了变化
     *
     * @param isShow 是否显示
     */
    public void onAdDialogVisibilityChanged(boolean isShow) {
    }


    /**
     * Colour and radii are applied as given; radii must hold the eight x,y values GradientDrawable
     * expects.
     */
    public Drawable createRoundedBackground(int color, float[] radii) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color); // Set the color
        shape.setCornerRadii(radii); // Set the corner radii
        return shape;
    }

    /**
     * 设置关闭监听器
     *
     * @param closeListener 关闭监听器
     */
    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }


    /**
     * Despite the name, the listener receives anchorView's screen rectangle, not a show event.
     */
    public void setOnShowListener(OnPositionListener showListener) {
        this.showListener = showListener;
    }

    /**
     * 插屏关闭监听器
     */
    public interface OnCloseListener {
        /**
         * Called on the UI thread from a tap on the corner close container or the centre button.
         */
        void onClose();
    }

    public interface OnPositionListener {
        /**
         * Screen pixel coordinates of anchorView's left, top, right and bottom edges, where right
         * is left plus width and bottom is top plus height.
         */
        void onPositionChanged(int xl, int yt, int xr, int yb);
    }
}
