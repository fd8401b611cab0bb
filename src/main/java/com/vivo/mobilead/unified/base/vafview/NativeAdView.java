/*
 * Shows an ad as an animation view inside a virtual-view layout and turns touches and shakes on it
 * into click or slide callbacks. Layout attributes come in through the setAttribute overloads,
 * which match keys against ids resolved in the constructor and either keep literal values in
 * fields or queue expression values in the view cache. onParseValueFinished then folds those
 * fields into an AdInfo and AdStyle, starts a one-time background download of the animation URL,
 * and builds a ShakeView when the ad type allows shaking. setClickHandler should come before
 * bindAd, because bindAd hands the current handler to the ShakeListener and TouchHelper it
 * creates.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial2;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdStyle;
import com.vivo.ad.view.AnimationView;
import com.vivo.ad.view.ShakeListener;
import com.vivo.ad.view.ShakeView;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.network.CacheRequest;
import com.vivo.mobilead.network.HttpRequest;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.vafview.ClickHandler;
import com.vivo.mobilead.unified.base.vafview.TouchHelper;
import com.vivo.mobilead.unified.base.layout.VafLayoutUtils;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class NativeAdView extends NativeViewBase {

    /**
     * 广告素材对象
     * */
    private AdMaterial2 adMaterial;

    /**
     * 广告数据对象
     * */
    private AdInfo adInfo;

    /**
     * The native view this wrapper renders; created once in the constructor and shared by every
     * play, pause, touch and shake path below.
     */
    private AnimationView animationView;

    /**
     * 创建NativeAdView的builder
     */
    public static class Builder implements IBuilder {
        /**
         * Makes a new NativeAdView for each call, so no view state is shared between built
         * instances.
         */
        @Override
        public ViewBase build(final VafContext context, final ViewCache cache) {
            return new NativeAdView(context, cache);
        }
    }
    public NativeAdView(final VafContext context,final ViewCache viewCache) {
        super(context,viewCache);
        // The animation view becomes __mNative, the native view that the NativeViewBase base class
        // works with.
        animationView = new AnimationView(context.forViewConstruction());
        __mNative = animationView;
        // Each attribute name is turned into an integer id through the context's string loader;
        // the setAttribute overloads compare incoming keys against these ids, so an id must be
        // resolved here before any attribute can be matched.
        StringLoader stringLoader = context.getStringLoader();

        adDataAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[] {}, 93), false);

        clickUrlAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[] {}, 23), false);

        fadeInAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[] {}, 106), false);
        fadeOutAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[] {}, 230), false);
        radiusAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[] {}, 214), false);

        expressionAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[] {}, 98), false);
        edgeInsetAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[] {}, 60), false);

        materialAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[] {}, 63), false);


        shakeAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[] {}, 15), false);

        shakeThresholdAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[] {}, 174), false);

    }
    private int adDataAttrId;
    private int clickUrlAttrId;
    private int fadeInAttrId;
    private int fadeOutAttrId;
    private int radiusAttrId;
    private int expressionAttrId;
    private int edgeInsetAttrId;


    private int materialAttrId;
    private boolean reported;


    private int shakeAttrId;
    private int shakeThresholdAttrId;


    /**
     * Set from the click-URL attribute when its value is a literal; used as the download source in
     * onParseValueFinished and as the animation key in bindAd.
     */
    private String adUrl;
    /**
     * Ad type from the int ad-data attribute; -1 until set. Every type check in this class (click,
     * shake, linkable, touch filtering) reads this value.
     */
    private int adStyle = -1;
    /**
     * Defaults used whenever the layout leaves an attribute out: 500 for each fade duration, 10
     * and 15 for the start and end offsets, 10 for the edge inset and 5 for shake sensitivity and
     * threshold.
     */
    private long fadeInDuration = 500;
    private long fadeOutDuration = 500;
    private float startOffset = 10;
    private float endOffset = 15;

    private float edgeInset = 10;
    private float shakeSensitivity = 5;
    private float shakeThreshold = 5;

    /**
     * Created only in bindAd for linkable ads; stays null otherwise, so getTouchDistance returns 0
     * and the slide branch of the touch listener never fires.
     */
    private TouchHelper touchHelper;

    private ClickHandler clickHandler;
    private ShakeView shakeManager;

    @Override
    public boolean setAttribute(int key, String value) {
        // The base class gets the first chance at every key; this class only handles keys the base
        // class reports as unhandled.
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == adDataAttrId) {
                // An expression value is stored in the view cache under the attribute id with a
                // type code, to be evaluated later; a literal string is dropped here, and the
                // numeric overloads take literal values instead.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, adDataAttrId, value, 0);
                }
                result = true;
            } else if (key == clickUrlAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, clickUrlAttrId, value, 2);
                } else {
                    // The click URL is the only attribute whose literal string value is kept
                    // directly.
                    adUrl = value;
                }
                result = true;
            } else if (key == fadeInAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, fadeInAttrId, value, 0);
                }
                result = true;
            } else if (key == fadeOutAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, fadeOutAttrId, value, 0);
                }
                result = true;
            } else if (key == radiusAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, radiusAttrId, value, 1);
                }
                result = true;
            } else if (key == expressionAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, expressionAttrId, value, 1);
                }
                result = true;
            } else if (key == materialAttrId) {
                // 解析素材区域，但仍返回父类的处理结果
                adMaterial = loadMaterial(value);
            } else if (key == shakeAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, shakeAttrId, value, 1);
                }
                result = true;
            }else if (key == shakeThresholdAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, shakeThresholdAttrId, value, 1);
                }
                result = true;
            }
        }
        return result;
    }

    private AdMaterial2 loadMaterial(String value) {
        return VafLayoutUtils.parseRect(mContext, value);
    }

    @Override
    public boolean setAttribute(int key, float value) {
        // Float values feed the style fields: the radius key fills startOffset, the expression key
        // fills endOffset, and the edge inset is converted from dp with Utils.dp2px.
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == radiusAttrId) {
                startOffset = value;
                result = true;
            } else if (key == expressionAttrId) {
                endOffset = value;
                result = true;
            } else if (key == edgeInsetAttrId) {
                edgeInset = Utils.dp2px(value);
                result = true;
            } else if (key == shakeThresholdAttrId) {
                shakeThreshold = value;
                result = true;
            } else if (key == shakeAttrId) {
                shakeSensitivity = value;
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            // The ad-data key carries the ad type as an int, and the fade keys carry durations;
            // the durations are copied into AdStyle and the ShakeView.
            if (key == adDataAttrId) {
                adStyle = value;
                result = true;
            } else if (key == fadeInAttrId) {
                fadeInDuration = value;
                result = true;
            } else if (key == fadeOutAttrId) {
                fadeOutDuration = value;
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean setPXAttribute(int key, int pxValue) {
        boolean result = super.setPXAttribute(key, pxValue);
        if (!result) {
            if (key == edgeInsetAttrId) {
                // Pixel values are stored as given, unlike the dp conversion in the float overload
                // and the rp2px conversion in the two RP overloads below.
                edgeInset = pxValue;
                result = true;
            }

        }
        return result;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean result = super.setRPAttribute(key, value);
        if (!result) {
            if (key == edgeInsetAttrId) {
                edgeInset = rp2px(value);
                result = true;
            }

        }
        return result;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean result = super.setRPAttribute(key, value);
        if (!result) {
            if (key == edgeInsetAttrId) {
                edgeInset = rp2px(value);
                result = true;
            }

        }
        return result;
    }

    @Override
    public void onParseValueFinished(final float scaleFactor) {
        super.onParseValueFinished(scaleFactor);

        // Builds a new AdInfo on each call from whatever the setAttribute calls have collected so
        // far; the material rectangle is attached only when the material attribute was parsed.
        AdInfo ai = new AdInfo();
        ai.setAdType(adStyle);
        ai.setAdUrl(adUrl);
        AdMaterial2 material = adMaterial;
        if (material != null) {
            material.setScaleFactor(mScaleFactor);
            ai.setMaterial(material);
        }

        AdStyle adstyle = new AdStyle();
        // mScaleFactor is used here rather than the scaleFactor parameter; it is the base class's
        // value after super.onParseValueFinished has run.
        adstyle.setScaleFactor(mScaleFactor);
        adstyle.setEndOffset(endOffset);
        adstyle.setFadeInDuration(fadeInDuration);
        adstyle.setStartOffset(startOffset);
        adstyle.setFadeOutDuration(fadeOutDuration);
        adstyle.setEdgeInset(edgeInset);
        adstyle.setShakeSensitivity(shakeSensitivity);
        adstyle.setShakeThreshold(shakeThreshold);
        ai.setStyle(adstyle);

        adInfo = ai;

        // 只预下载一次
        if (!reported) {
            // The flag is set before the task is queued, so a second parse of the same view never
            // starts a second download.
            reported = true;
            ThreadPool.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // The task reads the adInfo field when it runs, not when it was queued, so it
                    // uses the latest parsed AdInfo.
                    AdInfo ai = adInfo;
                    if (ai == null) {
                        return;
                    }

                    String adUrl = ai.getAdUrl();
                    if (!TextUtils.isEmpty(adUrl)) {
                        // The download runs only when the URL is non-empty and the resource cache
                        // has no secondary copy yet; a RequestException is swallowed, leaving the
                        // cache without the file.
                        if (!ResourceCache.getInstance().hasSecondary(adUrl)) {
                            CacheRequest dt = new CacheRequest(adUrl, null);
                            HttpRequest ht = new HttpRequest(dt);
                            try {
                                ht.execute();
                            } catch (RequestException ignore) {
                            }
                        }
                    }
                }
            });
        }

        animationView.setType(ai.getAdType());
        // A ShakeView is created only for ad types that AdInfo.isShakeEnabled accepts, and it
        // takes the same scale, sensitivity, threshold, fade and inset values as the AdStyle.
        if (isShakeEnabled()){
            shakeManager = new ShakeView(mContext.forViewConstruction());
            shakeManager.setScaleFactor(adstyle.getScaleFactor());
            shakeManager.setShakeSensitivity(adstyle.getShakeSensitivity());
            shakeManager.setShakeThreshold(adstyle.getShakeThreshold());
            shakeManager.setFadeInDuration(adstyle.getFadeInDuration());
            shakeManager.setFadeOutDuration(adstyle.getFadeOutDuration());
            shakeManager.setEdgeInset(adstyle.getEdgeInset());
            animationView.setShakeManager(shakeManager);
        }

    }

    private int getAdType() {
        return adStyle;
    }



    /**
     * Returns the distance tracked by the TouchHelper since its last reset, or 0 when no helper
     * exists.
     */
    public double getTouchDistance() {
        double distance = 0;
        if (touchHelper != null) {
            distance = touchHelper.getDistance();
        }

        return distance;
    }

    public boolean isClickEnabled() {
        return AdInfo.isClickEnabled(getAdType());
    }

    public boolean isShakeEnabled() {
        return AdInfo.isShakeEnabled(getAdType());
    }

    public boolean isLinkable() {
        return AdInfo.isLinkable(getAdType());
    }


    /**
     * No-op without a ShakeView; the return value is always 0.
     */
    public int startShake() {
        if (shakeManager != null) {
            shakeManager.start();
        }
        return 0;
    }

    /**
     * Expects onParseValueFinished to have run first, since it reads adInfo and adUrl and attaches
     * the shakeManager built there. A null model returns at once without touching the view or
     * marking anything rendered.
     */
    public void bindAd(final AdModel adModel , ViewBase view){

        if (adModel == null) {
            return;
        }
        try {
            // 加载lottie素材
            animationView.setAnimation(ResourceCache.getInstance()
                    .buildSecondaryPath(mContext.forViewConstruction(), adUrl), adUrl);

            AdInfo ai = adInfo;
            // Ad type 7 plays the animation once; every other type, and a missing AdInfo, loops
            // it.
            if (ai != null && ai.getAdType() == 7) {
                animationView.loop(false);
            } else {
                animationView.loop(true);
            }

            if (shakeManager!=null) {
                // The shake listener gets the click handler set at this moment; a handler set
                // after bindAd does not reach it.
                shakeManager.setShakeListener(new ShakeListener(mContext.forViewConstruction(), shakeManager, animationView, null, this, clickHandler, false));
            }
            TextDelegate textDelegate = new TextDelegate(animationView);
            animationView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);
            animationView.setOnTouchListener(new View.OnTouchListener() {
                private float downX;
                private float downY;

                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {

                    // 类型5，以及交互模式不为2的类型3，不响应手势
                    if (getAdType() == 5
                            || (getAdType() == 3 && adModel.getInteractionMode() != 2)) {
                        return false;
                    }

                    // A press records its raw screen position as the start of the gesture and
                    // restarts the helper's point track from that point.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = motionEvent.getRawX();
                        downY = motionEvent.getRawY();

                        if (touchHelper != null) {
                            touchHelper.reset();
                            touchHelper.addPoint(new Pair<>(downX, downY));
                        }


                    }

                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        float upX = motionEvent.getRawX();
                        float upY = motionEvent.getRawY();

                        if (touchHelper != null) {
                            touchHelper.addPoint(new Pair<>(upX, upY));
                        }

                        // 判断move的范围
                        double distance = Math.sqrt(Math.pow(upX - downX, 2)
                                + Math.pow(upY - downY, 2));

                        // 超过了滑动范围，则走热区点击逻辑
                        if (distance > 4 * 6) {

                            // A slide only reports when the ad is linkable, a TouchHelper exists
                            // and it accepts its own tracked distance; otherwise nothing is
                            // reported and the event is still consumed by the final return.
                            if (NativeAdView.this.isLinkable()) {
                                if (touchHelper != null) {
                                    double distance2 =
                                            touchHelper.getDistance();

                                    if (touchHelper.isValidDistance(distance2)) {
                                        // Zone mode is 1 for ad types 1 and 2 and -1 for every
                                        // other type.
                                        int zoneMode =
                                                getAdType() == 1 ||
                                                        getAdType() == 2 ?
                                                        1 : -1;

                                        if (clickHandler != null) {
                                            clickHandler.onSlide(NativeAdView.this, isAutoDL(),
                                                    VafLayoutUtils.getActionParamValue(NativeAdView.this), zoneMode,
                                                    distance2, (int) motionEvent.getRawX(),
                                                    (int) motionEvent.getRawY(), (int) motionEvent.getX(),
                                                    (int) motionEvent.getY());
                                        }
                                        return true;
                                    }
                                }

                            }

                        } else {
                            // 点击事件未禁用
                            if (!NativeAdView.this.isClickEnabled()) {
                                // With clicks disabled the tap is consumed silently.
                                return true;
                            }

                            // 不滑动，只判断点击区域就行

                            if (clickHandler != null) {

                                if (adMaterial != null) {
                                    float x = motionEvent.getX();
                                    float y = motionEvent.getY();

                                    // The tap must fall inside both the material rectangle and the
                                    // measured view. Example: left 20, top 30, width 100, height
                                    // 50 accepts x from 20 to 120 and y from 30 to 80, each also
                                    // capped by the measured width and height; taps outside are
                                    // consumed without a click.
                                    if (y < adMaterial.getTop() || y > getComMeasuredHeight() ||
                                            y > adMaterial.getHeight() +
                                                    adMaterial.getTop() ||
                                            x < adMaterial.getLeft() || x > getComMeasuredWidth() ||
                                            x > adMaterial.getWidth() +
                                                    adMaterial.getLeft()) {
                                        return true;
                                    }
                                }

                                // 点击只走点击逻辑
                                clickHandler.onClick(NativeAdView.this, isAutoDL(),
                                        VafLayoutUtils.getActionParamValue(NativeAdView.this),
                                        (int) motionEvent.getRawX(), (int) motionEvent.getRawY(),
                                        (int) motionEvent.getX(), (int) motionEvent.getY());
                            }
                        }

                    }
                    // Move events only extend the helper's point track, which is what the helper's
                    // distance is computed from.
                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        float moveX = motionEvent.getRawX();
                        float moveY = motionEvent.getRawY();

                        if (touchHelper != null) {
                            touchHelper.addPoint(new Pair<>(moveX, moveY));
                        }
                    }
                    //这个地方消费了事件，才能接收到后续事件
                    return true;
                }
            });

            // For linkable ads the touch tracking is put on the native view of the passed
            // ViewBase; its slide distance is the style's distance threshold scaled by
            // mScaleFactor.
            if (isLinkable()) {
                if (view !=null){
                    View clickView = view.getNativeView();
                    TouchHelper helper = new TouchHelper(this, clickView, adModel);
                    helper.setAutoDL(isAutoDL());
                    helper.setActionParam(VafLayoutUtils.getActionParamValue(this));
                    helper.setAdType(adStyle);
                    if (ai != null) {
                        AdStyle adstyle = ai.getStyle();
                        if (adstyle != null) {
                            helper.setSlideDistance(adstyle.getDistanceThreshold() * mScaleFactor);
                        }
                    }
                    if (clickView != null) {
                        clickView.setOnTouchListener(helper);
                    }
                    helper.setClickHandler(clickHandler);
                    // Stored so the slide branch of the touch listener and getTouchDistance read
                    // the same point track.
                    this.touchHelper = helper;
                }else{
                    // Without a target view a linkable ad cannot be wired, so setVisibility(2) is
                    // applied to this view.
                    setVisibility(2);
                }
            }

            // For non-linkable ads setVisibility(2) is applied to the passed view instead.
            if (!isLinkable()) {
                if (view!=null){
                    view.setVisibility(2);
                }
            }
            // Reached only when every step above succeeded; any exception skips it and applies
            // setVisibility(2) to both the passed view and this one.
            adModel.setRendered(true);
        } catch (Exception e) {
            //加载异常
            if (view!=null){
                view.setVisibility(2);
            }
            setVisibility(2);
        }

    }
    /**
     * The field is read at event time by the touch listener, but it is copied into the
     * ShakeListener and TouchHelper only while bindAd runs.
     */
    public void setClickHandler(final ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }
    /**
     * No-op without a ShakeView; the return value is always 0.
     */
    public int stopShake() {
        if (shakeManager != null) {
            shakeManager.stop();
        }
        return 0;
    }

    public String getAdUrl() {
        return adUrl;
    }

    /**
     * The pause, cancel and resume calls go straight to the animation view, with no state kept in
     * this class.
     */
    public void pauseLottie() {
        animationView.pause();
    }

    public void cancelLottie() {
        animationView.cancel();
    }

    public void resumeLottie() {
        animationView.resumeAnimation();
    }

}
