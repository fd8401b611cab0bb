/*
 * Shows a draggable floating icon in its own application-panel window that snaps to the nearer
 * side edge after a drag and later tucks half of itself off-screen, tilted and dimmed. The
 * constructor measures the screen and status bar and adds the icon. loadFloatInitPosition sets the
 * direction fields, initFloat reads them to place and add the window, and firstShowFloat makes it
 * visible; mFloatLayoutParams is null until initFloat runs. dispatchTouchEvent drives the rest:
 * down pops the icon back, move clamps it to the screen, and up snaps it to an edge and schedules
 * a delayed hide. Pending hide tasks sit in a static queue shared by every instance, and each
 * touch-down cancels them all.
 */
package com.galdavik.utils;

import app.core3.MainThread;
import app.core3.NativeLogger;

import com.ads.runtime.AdManager;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.preload.model.SplitConfig;

public class FloatIconView extends RelativeLayout {
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 205);
    private static final String KEY_FLOAT_DIRECTION = Base64DecryptUtils.decrypt(new byte[]{}, 68);
    // 水平方向，-1或0-左，1-右
    private int mFloatDirectionX = -1;
    // 竖直方向，1-上，0-中，-1-下
    private int mFloatDirectionY = 1;
    /**
     * Window position and size shared by every layout path; its x and y are offsets from the
     * top-left corner because initFloat sets START|TOP gravity.
     */
    WindowManager.LayoutParams mFloatLayoutParams;
    //底外层View是否有拖动
    private boolean isDrag = false;
    //触发移动最小值
    private int mTouchSlop = 5;
    //按下时的X的位置
    private int mStartX;
    //按下时的Y的位置
    private int mStartY;
    //状态栏的高度
    private int mStatusBarHeight;
    //小视图的宽度
    public int mWidth;
    //小视图的高度
    public int mHeight;
    //屏幕的宽度
    public int mScreenWidth;
    //按下时的Y的位置
    public float yInView;
    //按下时的X的位置
    private float xInView;
    /**
     * -1 means no touch has been seen yet, so isRightFloat falls back to the window's x.
     */
    private float xInScreen = -1;
    public int mScreenHeight;
    WindowManager mWindowManager;
    private ImageView mFloatIcon;
    private static final int FLOAT_ICON_MARGIN = 15;
    private static final int DEFAULT_FLOAT_SIZE = 150;
    //是否处于贴边
    private boolean isWelt = true;
    //贴边移动的距离
    private int mWeltMoveDistance = 0;
    //是否隐藏
    private boolean mHidden = false;
    /**
     * Static, so one touch-down on any instance cancels the hide tasks of all instances. Tasks
     * stay here after they run until the next clear.
     */
    private static ConcurrentLinkedQueue<TimerTask> mHiddenTaskQeque = new ConcurrentLinkedQueue<>();
    // 是否移动了
    private boolean isMove = false;
    /**
     * 延时隐藏的定时器
     */
    private Timer mTimer = new Timer();

    public FloatIconView(Context context) {
        this(context, null);
    }

    public FloatIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A status bar height of 0 means the resource lookup failed, so 100 px is used instead. In
     * landscape with a fullscreen activity, the status bar height is added to the screen width.
     */
    public FloatIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStatusBarHeight = getStatusBarHeight();
        if (mStatusBarHeight <= 0) {
            mStatusBarHeight = 100;
        }
        Pair<Integer, Integer> sizePair = DeviceInfoUtils.getPhysicalScreenSize(context);
        mScreenWidth = sizePair.first;
        mScreenHeight = sizePair.second;
        // 横屏且隐藏状态栏时，屏幕宽度要加上状态栏的高度
        if (isHiddenStatusBar(AdManager.getInstance().getActivity()) && isLandscape()) {
            mScreenWidth = mScreenWidth + mStatusBarHeight;
        }
        NativeLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 99),
                HexDecryptUtils.decrypt(new byte[]{}, 104) + mScreenWidth +
                        HexDecryptUtils.decrypt(new byte[]{}, 48) +
                        mScreenHeight + HexDecryptUtils.decrypt(new byte[]{}, 41) + mStatusBarHeight);
        mWindowManager = (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 131));
        setClickable(true);
        mFloatIcon = new ImageView(context);
        mFloatIcon.setImageResource(ResourceIds.getDrawableId(AdManager.getInstance().firstRun(), Base64DecryptUtils.decrypt(new byte[]{},
                39)));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN);
        addView(mFloatIcon, lp);
    }

    /**
     * 隐藏状态栏时
     */
    private boolean isHiddenStatusBar(Activity act) {
        if (act == null) {
            return false;
        }
        if ((act.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
            return true;
        }
        return false;
    }

    /**
     * FLAG_NOT_TOUCH_MODAL passes touches outside the icon to the windows behind, and
     * FLAG_NOT_FOCUSABLE leaves key focus with the activity. FLAG_LAYOUT_NO_LIMITS allows the
     * negative and past-edge x values that hiddenFloat uses. The window is attached but set
     * INVISIBLE on the next frame. It therefore still lays out, which fills mWidth and mHeight,
     * and stays undrawn until firstShowFloat.
     */
    public void initFloat(int width, int height) {
        mFloatLayoutParams = new WindowManager.LayoutParams(
                width, height, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.RGBA_8888);
        mFloatLayoutParams.gravity = Gravity.START | Gravity.TOP;
        //设置位置，初始或上次位置
        Pair<Integer, Integer> position = getFloatPosition();
        mFloatLayoutParams.x = position.first;
        mFloatLayoutParams.y = position.second;
        mWindowManager.addView(FloatIconView.this, mFloatLayoutParams);
        post(new Runnable() {
            @Override
            public void run() {
                NativeLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 48), HexDecryptUtils.decrypt(new byte[]{}, 152));
                setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 这一步会进行 手势判断，和图标位置层级
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The switch only updates position and state; super is always called afterwards, so clicks
        // still reach the view.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touch-down clears the edge flag and cancels every pending hide, then
                // restFloatStatus pops a hidden icon back into full view. The in-view offsets are
                // saved so a drag keeps the grabbed point under the finger.
                isMove = false;
                isWelt = false;
                mStartX = (int) ev.getRawX();
                mStartY = (int) ev.getRawY();
                yInView = ev.getY();
                xInView = ev.getX();
                xInScreen = ev.getRawX();
                NativeLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 186),
                        Base64DecryptUtils.decrypt(new byte[]{}, 112) + ev.getRawX() + Base64DecryptUtils.decrypt(new byte[]{}, 99) + ev.getRawY() + HexDecryptUtils.decrypt(new byte[]{}, 177)
                                + ev.getX() + HexDecryptUtils.decrypt(new byte[]{}, 128) + ev.getY()
                );
                clearHiddenQeque();
                restFloatStatus();
                break;
            // A snap animation runs only after a real drag. The 5 s task hides the icon only if
            // isWelt is true. A tap without a drag leaves isWelt false from touch-down, so that
            // task does nothing, and hiding then relies on hiddenFloat2.
            case MotionEvent.ACTION_UP:
                isMove = false;
                xInScreen = ev.getRawX();
                if (isDrag) {
                    startAnim();
                    isDrag = false;
                }
                NativeLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 12) + ev.getRawX() + HexDecryptUtils.decrypt(new byte[]{}, 7) + ev.getRawY()
                                + HexDecryptUtils.decrypt(new byte[]{}, 82) + ev.getX()
                                + HexDecryptUtils.decrypt(new byte[]{}, 94) + ev.getY());
                // 开始倒计时，毛点隐藏
                TimerTask task1 = genHiddenTask1();
                mHiddenTaskQeque.add(task1);
                mTimer.schedule(task1, 5000L);
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement is measured from the touch-down point. Once either axis exceeds
                // mTouchSlop (5 px), isDrag stays true until the finger lifts, so a 6 px move
                // starts dragging and later small moves keep it going.
                isWelt = false;
                int moveX = (int) ev.getRawX() - mStartX;
                int moveY = (int) ev.getRawY() - mStartY;
                //判断移动事件的触发
                if (Math.abs(moveX) > mTouchSlop || Math.abs(moveY) > mTouchSlop) {
                    isDrag = true;
                    isMove = true;
                    // 再次移动以后，把popwindow隐藏了
                    FloatPopMenu.dismissPopWindow();
                }
                NativeLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 70) + isDrag + HexDecryptUtils.decrypt(new byte[]{}, 245) + ev.getRawX() + HexDecryptUtils.decrypt(new byte[]{}, 55) + ev.getRawY() +
                        Base64DecryptUtils.decrypt(new byte[]{}, 50) + ev.getX() + Base64DecryptUtils.decrypt(new byte[]{}, 20) + ev.getY());
                // layoutUpDate returns early when not dragging, so the posted update then
                // reapplies unchanged params.
                layoutUpDate(ev);
                updateViewLayout(mFloatLayoutParams);
                xInScreen = ev.getRawX();
                mHidden = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Schedules an unconditional hide after maxHiddenTime ms, without the edge check in
     * genHiddenTask1. It is queued, so the next touch-down cancels it, and hiddenFloat still skips
     * the hide during a drag or when the icon is already hidden.
     */
    public void hiddenFloat2(long maxHiddenTime) {
        TimerTask task2 = new TimerTask() {
            @Override
            public void run() {
                NativeLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 244));
                // 完全隐藏
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        hiddenFloat();
                    }
                });
            }
        };
        mHiddenTaskQeque.add(task2);
        mTimer.schedule(task2, maxHiddenTime);
    }

    /**
     * 一开始显示的时候，获取配置，在指定的位置
     */
    public Pair<Integer, Integer> getFloatPosition() {
        int x = 0;
        int y = 0;
        NativeLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 227) + mFloatDirectionX + HexDecryptUtils.decrypt(new byte[]{}, 13) + mFloatDirectionY);
        if (mFloatDirectionX != -1) {
            if (mFloatDirectionX == 1) {
                x = mScreenWidth - mWidth;
            } else if (mFloatDirectionX <= 0) {
                x = 0;
            } else {
                x = mFloatDirectionX;
            }
        }
        if (mFloatDirectionY != -1) {
            if (mFloatDirectionY == 0) {
                y = (int) (mScreenHeight * 0.5);
            } else if (mFloatDirectionY == 1) {
                y = (int) (mScreenHeight * 0.1);
                if (isLandscape()) {
                    y = y + mStatusBarHeight;
                }
            } else if (mFloatDirectionY <= 0) {
                y = (int) (mScreenHeight * 0.1);
            } else {
                y = mFloatDirectionY;
            }
        } else {
            y = (int) (mScreenHeight * 0.9);
            if (isLandscape()) {
                y = (int) (mScreenHeight * 0.8);
            }
        }
        NativeLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 195) + x +
                Base64DecryptUtils.decrypt(new byte[]{}, 10) + y);
        return new Pair<>(x, y);
    }

    /**
     * Swaps in a second icon drawable and recomputes the start position before the window is first
     * shown.
     */
    public void firstShowFloat() {
        setVisibility(View.VISIBLE);
        setClickable(true);
        mFloatIcon.setImageResource(ResourceIds.getDrawableId(AdManager.getInstance().firstRun(), Base64DecryptUtils.decrypt(new byte[]{},
                138)));
        Pair<Integer, Integer> position = getFloatPosition();
        mFloatLayoutParams.x = position.first;
        mFloatLayoutParams.y = position.second;
        updateViewLayout(mFloatLayoutParams);
    }

    /**
     * Compares the left x, not the centre, with half the screen width using integer division. With
     * a width of 1080, x = 540 counts as left and x = 541 as right.
     */
    public boolean isRightFloat() {
        if (xInScreen != -1) {
            return xInScreen <= mScreenWidth / 2 ? false : true;
        } else {
            return mFloatLayoutParams.x <= mScreenWidth / 2 ? false : true;
        }
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 贴边动画
     */
    private void startAnim() {
        ValueAnimator valueAnimator;
        if (mFloatLayoutParams.x < mScreenWidth / 2) {
            mWeltMoveDistance = 0;
            NativeLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 1) + mWeltMoveDistance);
            valueAnimator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        } else {
            if (isLandscape()) {
                mWeltMoveDistance = mScreenWidth - mWidth - mStatusBarHeight;
            } else {
                mWeltMoveDistance = mScreenWidth - mWidth;
            }
            NativeLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 8) + mWeltMoveDistance);
            valueAnimator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        }
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                isWelt = true;
                //获得当前移动的值
                int curValue = (Integer) animation.getAnimatedValue();
                mFloatLayoutParams.x = curValue;
                updateViewLayout(mFloatLayoutParams);
            }
        });
        valueAnimator.start();
    }

    /**
     * 拖动时更新位置
     */
    private void layoutUpDate(MotionEvent e) {
        if (!isDrag) {
            return;
        }
        int x = (int) (e.getRawX() - xInView);
        int y = (int) (e.getRawY() - yInView);
        //最大高度要减去自身的高度
        int maxY = (mScreenHeight - mHeight / 1 - FloatPopMenu.getPopMenuHeight() / 3);
        int maxX = (mScreenWidth - mWidth / 1);
        //预留状态栏高度
        int minY = mStatusBarHeight;
        if (isLandscape()) {
            minY = mStatusBarHeight;
            NativeLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 199) + y
                    + HexDecryptUtils.decrypt(new byte[]{}, 11) + x + HexDecryptUtils.decrypt(new byte[]{}, 240) + minY
                    + HexDecryptUtils.decrypt(new byte[]{}, 64) + maxY);
        } else {
            minY = mStatusBarHeight + FloatPopMenu.getPopMenuHeight() / 4;
            NativeLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 189) + y
                    + Base64DecryptUtils.decrypt(new byte[]{}, 33) + x + Base64DecryptUtils.decrypt(new byte[]{}, 76)
                    + minY + HexDecryptUtils.decrypt(new byte[]{}, 72) + maxY);
        }
        int left;
        int right;
        if (y <= minY) {
            right = minY;
        } else if (y >= maxY) {
            right = maxY;
        } else {
            right = y;
        }
        if (x < 0) {
            left = 0;
        } else if (x > maxX) {
            left = maxX;
        } else {
            left = x;
        }
        mFloatLayoutParams.x = left;
        mFloatLayoutParams.y = right;
    }

    // 保证layout在主线程
    private void updateViewLayout(final WindowManager.LayoutParams mFloatLayoutParams) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                mWindowManager.updateViewLayout(FloatIconView.this, mFloatLayoutParams);
            }
        });
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 214));
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // mWidth and mHeight stay 0 until the first layout pass, and every edge calculation reads
        // them.
        mWidth = getWidth();
        mHeight = getHeight();
    }

    /**
     * 是否处于贴边，自动隐藏
     */
    private TimerTask genHiddenTask1() {
        return new TimerTask() {
            @Override
            public void run() {
                NativeLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 156));
                NativeLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 69) + isWelt + HexDecryptUtils.decrypt(new byte[]{}, 165) + isRightFloat() + HexDecryptUtils.decrypt(new byte[]{}, 11) + mHidden);
                if (isWelt && !mHidden) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            hiddenFloat();
                        }
                    });
                }
            }
        };
    }

    /**
     * Restores the icon to its edge. On the right, x becomes the screen width minus the view
     * width, or is raised to it if it is further left. In landscape, the status bar height is then
     * subtracted. On the left, a hidden icon or any positive x becomes 0.
     */
    private void popFloat() {
        if (isRightFloat()) {
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = mScreenWidth - mWidth / 1;
            } else {
                if (mFloatLayoutParams.x < mScreenWidth - mWidth / 1) {
                    mFloatLayoutParams.x = mScreenWidth - mWidth / 1;
                }
            }
            // 横屏时要减去状态栏的高度
            if (isLandscape()) {
                mFloatLayoutParams.x = mFloatLayoutParams.x - mStatusBarHeight;
            }
        } else {
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = 0;
            } else {
                if (mFloatLayoutParams.x > 0) {
                    mFloatLayoutParams.x = 0;
                }
            }
        }
        NativeLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 250) + mFloatLayoutParams.x);
        updateViewLayout(mFloatLayoutParams);
    }

    /**
     * Undoes hiddenFloat's dimming and tilt, rotating back about the icon's centre, before moving
     * the window back.
     */
    private void restFloatStatus() {
        //reset alpha
        mFloatIcon.setAlpha(1.0f);
        //reset
        mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
        mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
        mFloatIcon.setRotation(0);
        NativeLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 124) + mHidden + HexDecryptUtils.decrypt(new byte[]{}, 34)
                + isRightFloat());
        popFloat();
    }

    /**
     * 隐藏
     */
    private void hiddenFloat() {
        NativeLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 94) + isMove
                + Base64DecryptUtils.decrypt(new byte[]{}, 99) + mHidden);
        if (!isMove && !mHidden) {
            NativeLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 109) + mWidth + Base64DecryptUtils.decrypt(new byte[]{}, 27) + mWidth
                    / 2);
            // 隐藏的时候把popwindow隐藏了
            FloatPopMenu.dismissPopWindow();
            mFloatIcon.setAlpha(0.8f);
            mHidden = true;
            if (isRightFloat()) {
                mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
                mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
                mFloatIcon.setRotation(-45);
                if (isLandscape()) {
                    mFloatLayoutParams.x = mScreenWidth - mWidth / 2 - mStatusBarHeight;
                } else {
                    mFloatLayoutParams.x = mScreenWidth - mWidth / 2;
                }
                NativeLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 41),
                        Base64DecryptUtils.decrypt(new byte[]{}, 197) + mFloatLayoutParams.x + HexDecryptUtils.decrypt(new byte[]{}, 52) +
                                mFloatLayoutParams.y);
                updateViewLayout(mFloatLayoutParams);
            } else {
                mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
                mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
                mFloatIcon.setRotation(45);
                mFloatLayoutParams.x = -(mWidth / 2);
                NativeLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 105),
                        Base64DecryptUtils.decrypt(new byte[]{}, 87) + mFloatLayoutParams.x +
                                HexDecryptUtils.decrypt(new byte[]{}, 91) + mFloatLayoutParams.y);
                updateViewLayout(mFloatLayoutParams);
            }
        }
    }

    /**
     * Cancelling a task that has already run has no effect, so clearing the whole queue is
     * harmless for tasks that have fired.
     */
    private static void clearHiddenQeque(){
        if(mHiddenTaskQeque.isEmpty()){
            return;
        }
        for (TimerTask task : mHiddenTaskQeque) {
            if(task != null){
                task.cancel();
            }
        }
        mHiddenTaskQeque.clear();
    }

    public int getFloatDirectionX() {
        return mFloatDirectionX;
    }

    public int getFloatDirectionY() {
        return mFloatDirectionY;
    }

    /**
     * Reads a configured pair of integers that replaces both direction codes. The value is ignored
     * when it is empty, lacks the separator, does not split into exactly two parts or fails to
     * parse; parse errors are swallowed. It only takes effect if called before initFloat or
     * firstShowFloat, since those read the fields.
     */
    public void loadFloatInitPosition() {
        String direction = SplitConfig.title()
                .getString(HexDecryptUtils.decrypt(new byte[]{}, 234));
        if(TextUtils.isEmpty(direction)){
            return;
        }
        if(!direction.contains(HexDecryptUtils.decrypt(new byte[]{}, 183))){
            return;
        }
        String[] splits = direction.split(Base64DecryptUtils.decrypt(new byte[]{}, 210));
        if(splits == null || splits.length != 2){
            return;
        }
        try{
            Integer x = Integer.valueOf(splits[0]);
            Integer y =  Integer.valueOf(splits[1]);
            NativeLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 6) + x +
                    Base64DecryptUtils.decrypt(new byte[]{}, 179) + y);
            mFloatDirectionX = x;
            mFloatDirectionY = y;
        }catch (Exception e){}
    }

    public boolean isHidden() {
        return mHidden;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }
}
