/*
 * Shows a floating icon over the running game activity and, beside it, a pop-up menu with buttons
 * for the user agreement, privacy policy, email feedback, more games, background music and a
 * notice. showFloat polls every 5 seconds for a suitable activity, and showFloatView then builds
 * the icon and PopupWindow once. initPopWindow inflates the menu, chooses which buttons appear and
 * sizes them, and queues firstShow, which opens the menu 4 seconds later. All state is static: the
 * icon, the window, the menu views, the cached offsets and a queue of pending auto-dismiss
 * TimerTasks. Each menu opening adds a task to that queue, and each click cancels the pending
 * ones. Closing goes through dismissPopWindow, which posts to MainThread because the timer tasks
 * run on the Timer's own thread.
 */
package com.galdavik.utils;

import core.CacheReporter;
import app.core3.MainThread;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.galdavik.views.TipHelper;
import com.app.task.PolicyManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.ads.runtime.AdManager;

import app.plugin.PluginBridge;

import app.preload.model.SplitConfig;

public class FloatPopMenu {

    /**
     * Icon edge length in dp, converted to pixels by dip2px in initShowForSize. Because it is
     * public and non-final, the value read at that moment is the one used.
     */
    public static int mFlotViewSize = 55;
    /**
     * Gap added raw, without dp conversion, between the icon and the menu in both horizontal
     * offset calculations.
     */
    private static final int mFlotViewSpace = 10;

    /**
     * Argument passed to mFloatView.hiddenFloat2 after an automatic dismissal or a second click on
     * the icon.
     */
    public static final long FLOAT_VIEW_HIDDEN_TIME = 1000;

    /**
     * Delay given to MainThread.postDelayed before mFloatView.firstShowFloat runs in
     * showFloatView.
     */
    public static final long FIRST_SHOW_TIME = 3 * 1000;

    /**
     * Set in showFloatView once a content view is found and never reset here, so the icon and menu
     * are built at most once per process.
     */
    private static boolean showed;

    /**
     * Inflated menu layout and the window that hosts it, both created in initPopWindow. Most
     * methods below dereference them, so they must not run before that method.
     */
    private static View mUnionDialogView;
    private static PopupWindow mUnionPopWindow;
    @SuppressLint("StaticFieldLeak")
    private static FloatIconView mFloatView;

    private static View mBtnAgreement;
    private static View mBtnNotice;
    private static View mBtnMoreGame;
    private static View mBtnEmail;
    private static View mBtnPrivacy;
    private static View mBtnMusic;

    private static ImageView mMusicImg;
    private static TextView mMusicTxt;
    private static ImageView mAgreeImg;
    private static TextView mAgreeTxt;
    private static ImageView mPrivacyImg;
    private static TextView mPrivacyTxt;
    private static ImageView mEmailImg;
    private static TextView mEmailTxt;
    private static ImageView mMoreGameImg;
    private static TextView mMoreGameTxt;
    private static TextView mNotiveTxt;
    private static ImageView mNotiveImg;

    @SuppressLint("StaticFieldLeak")
    private static View mContentView;

    /**
     * Offsets passed to showAsDropDown relative to the icon. X is recomputed on every icon click
     * because the icon may have changed sides; Y is set only in initDefaultXy.
     */
    private static int mFloatXOff;
    private static int mFloatYOff;

    /**
     * Delay in milliseconds for Timer.schedule before an open menu closes itself.
     */
    public static final long POP_WINDOW_DISMISS_TIME = 5 * 1000;
    /**
     * Pending auto-dismiss tasks. schedule adds one per opening and clearPopWindowDismissQeque
     * cancels them all.
     */
    private static ConcurrentLinkedQueue<TimerTask> mPopWindowDismissQeque = new ConcurrentLinkedQueue<>();

    /**
     * Single shared Timer. Its tasks run on the Timer thread, not the UI thread.
     */
    private static Timer mTimer = new Timer();

    /**
     * Number of visible menu buttons. It starts at 2 and initPopMenuVisible adds one per optional
     * button shown, so it ranges from 2 to 6 and picks the sizes in adjustMenuViewSize.
     */
    private static int mVisibleCnt = 2;

    /**
     * Attempt counter for showFloat. From the tenth call on, the method returns at once.
     */
    private static int mInitTimes = 0;

    private static final int MAX_INIT_TIMES = 10;

    /**
     * Used by the icon click listener to toggle the menu. It becomes true only when
     * FloatTouchListener samples mUnionPopWindow.isShowing during a move, and dismissPopWindow
     * resets it.
     */
    private static boolean isShowingPopMenu;
    /**
     * Cached result of checkChannel. Zero means not yet detected; a result of -1 is not cached, so
     * detection repeats on the next call.
     */
    private static int mCurrentChannel;
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 134);

    /**
     * Chooses the image size and text size from mVisibleCnt: fewer than 4 buttons gives 25dp and
     * 12, exactly 4 gives 22dp and 10, and 5 or more gives 18dp and 7. For example, 5 buttons at
     * density 2.0 gives 18*2+0.5 = 36 px. The method must run after initView has found the views
     * and after initPopMenuVisible has finished counting.
     */
    private static void adjustMenuViewSize() {
        int i = 12;
        int size = dip2px(AdManager.getInstance().firstRun(), 25f);
        if (mVisibleCnt >= 5) {
            size = dip2px(AdManager.getInstance().firstRun(), 18f);
            i = 7;
        } else if (mVisibleCnt >= 4) {
            size = dip2px(AdManager.getInstance().firstRun(), 22f);
            i = 10;
        }
        // 音乐
        {
            // The same square pixel size is written into each image's LayoutParams and applied
            // again so the change takes effect.
            ViewGroup.LayoutParams layoutParams = mMusicImg.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            mMusicImg.setLayoutParams(layoutParams);
        }

        // 用户协议
        {
            ViewGroup.LayoutParams layoutParams = mAgreeImg.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            mAgreeImg.setLayoutParams(layoutParams);
        }

        // 隐私政策
        {
            ViewGroup.LayoutParams layoutParams = mPrivacyImg.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            mPrivacyImg.setLayoutParams(layoutParams);
        }

        // 邮件反馈
        {
            ViewGroup.LayoutParams layoutParams = mEmailImg.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            mEmailImg.setLayoutParams(layoutParams);
        }

        // 更多游戏
        {
            ViewGroup.LayoutParams layoutParams = mMoreGameImg.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            mMoreGameImg.setLayoutParams(layoutParams);
        }

        // 公告
        {
            ViewGroup.LayoutParams layoutParams = mNotiveImg.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            mNotiveImg.setLayoutParams(layoutParams);
        }

        // setTextSize with a single number uses scaled pixels (sp), so these labels follow the
        // user's font scale.
        mAgreeTxt.setTextSize(i);
        mPrivacyTxt.setTextSize(i);
        mEmailTxt.setTextSize(i);
        mMoreGameTxt.setTextSize(i);
        mNotiveTxt.setTextSize(i);
        mMusicTxt.setTextSize(i);
    }

    /**
     * Returns a channel code from 1001 to 1005 according to which of five class names can be
     * loaded, or -1 when none can.
     */
    private static int checkChannel() {
        if (mCurrentChannel > 0) {
            return mCurrentChannel;
        }

        // The checks run in a fixed order and the first loadable class wins. Reordering them
        // changes the result when several classes are present.
        if (checkClass(Base64DecryptUtils.decrypt(new byte[]{}, 195))) {
            mCurrentChannel = 1001;
            return 1001;
        }

        if (checkClass(Base64DecryptUtils.decrypt(new byte[]{}, 188))) {
            mCurrentChannel = 1002;
            return 1002;
        }

        if (checkClass(Base64DecryptUtils.decrypt(new byte[]{}, 96))) {
            mCurrentChannel = 1003;
            return 1003;
        }

        if (checkClass(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
            mCurrentChannel = 1004;
            return 1004;
        }

        if (checkClass(HexDecryptUtils.decrypt(new byte[]{}, 173))) {
            mCurrentChannel = 1005;
            return 1005;
        }
        return -1;
    }

    // 游戏Activity才会显示浮标
    private static boolean checkGameActivity(Activity activity) {
        // Decides whether the activity is a game activity by comparing its runtime class name with
        // two labels from PluginBridge. One label is looked up with the footer value from
        // SplitConfig, the other with a fixed key.
        String className = activity.getClass().getName(); //获取名字

        String unityGameActivity = SplitConfig.title().footer();

        String currPlugin = PluginBridge.getInstance().getLabel(unityGameActivity);

        String isPlugin = PluginBridge.getInstance().getLabel(HexDecryptUtils.decrypt(new byte[]{}, 27));

        CacheReporter.log(Base64DecryptUtils.decrypt(new byte[]{}, 250),
                Base64DecryptUtils.decrypt(new byte[]{}, 129) + className + Base64DecryptUtils.decrypt(new byte[]{}, 227)
                        + unityGameActivity + HexDecryptUtils.decrypt(new byte[]{}, 50)
                        + isPlugin + HexDecryptUtils.decrypt(new byte[]{}, 119)
                        + currPlugin);

        // An exact string match against either label is enough; any other activity is rejected.
        if (className.equals(currPlugin) || className.equals(isPlugin)) {
            return true;
        }

        return false;
    }

    /**
     * Cancels every pending auto-dismiss task. A task that has already started is not stopped by
     * cancel, and clear empties the queue so later calls skip the loop.
     */
    private static void clearPopWindowDismissQeque() {
        if (mPopWindowDismissQeque.isEmpty()) {
            return;
        }

        for (TimerTask timerTask : mPopWindowDismissQeque) {
            if (timerTask != null) {
                timerTask.cancel();
            }
        }

        mPopWindowDismissQeque.clear();
    }

    /**
     * Returns (true, activity) for a live activity, otherwise (false, null). It tries
     * AdManager.getActivity first and falls back to sharedMaps when that is null.
     */
    private static Pair<Boolean, Activity> getRunningActivity() {
        Activity curActivity = AdManager.getInstance().getActivity();
        if (curActivity == null) {
            CacheReporter.log(HexDecryptUtils.decrypt(new byte[]{}, 73),
                    HexDecryptUtils.decrypt(new byte[]{}, 244));
            curActivity = AdManager.getInstance().sharedMaps();
            if (curActivity == null) {
                CacheReporter.log(Base64DecryptUtils.decrypt(new byte[]{}, 196),
                        HexDecryptUtils.decrypt(new byte[]{}, 162));
                return new Pair<>(false, null);
            }
        }

        // A finishing or destroyed activity cannot host a window, so it counts the same as no
        // activity.
        if (curActivity.isFinishing()) {
            CacheReporter.log(Base64DecryptUtils.decrypt(new byte[]{}, 26),
                    HexDecryptUtils.decrypt(new byte[]{}, 26));
            return new Pair<>(false, null);
        }

        if (curActivity.isDestroyed()) {
            CacheReporter.log(Base64DecryptUtils.decrypt(new byte[]{}, 209),
                    HexDecryptUtils.decrypt(new byte[]{}, 135));
            return new Pair<>(false, null);
        }

        if (curActivity.isDestroyed()) {
            CacheReporter.log(HexDecryptUtils.decrypt(new byte[]{}, 248),
                    Base64DecryptUtils.decrypt(new byte[]{}, 94));
            return new Pair<>(false, null);
        }

        return new Pair<>(true, curActivity);
    }

    /**
     * Computes the default menu offsets once the menu has real dimensions. It runs from a posted
     * runnable, which executes only after the view is attached and laid out by initShowForSize.
     */
    private static void initDefaultXy() {
        // 浮标在右侧，菜单在左侧显示
        if (mFloatView.isRightFloat()) {
            CacheReporter.log(HexDecryptUtils.decrypt(new byte[]{}, 102),
                    Base64DecryptUtils.decrypt(new byte[]{}, 88));
            // A negative X puts the menu's left edge one menu width plus the gap to the left of
            // the icon, so the menu ends just before the icon.
            mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
        }
        // 浮标在左侧，菜单在右侧显示
        else {
            CacheReporter.log(Base64DecryptUtils.decrypt(new byte[]{}, 160),
                    Base64DecryptUtils.decrypt(new byte[]{}, 62));
            // A positive X starts the menu just past the icon's right edge, plus the gap.
            mFloatXOff = mFloatView.mWidth + (mFlotViewSpace);
        }

        int mFloatViewHeight = mFloatView.mHeight;
        int mFloatViewWidth = mFloatView.mWidth;

        int dialogHeight = mUnionDialogView.getHeight();

        int dialogWidth = mUnionDialogView.getWidth();

        // showAsDropDown anchors below the icon, so subtracting mHeight moves up to the icon's
        // top, and the second term centres the menu on the icon. With an icon 110 high and a menu
        // 300 high: -110 + (-(190)/2) = -205.
        mFloatYOff = -mFloatViewHeight + (-(dialogHeight - mFloatView.getHeight()) / 2);

        CacheReporter.log(HexDecryptUtils.decrypt(new byte[]{}, 110),
                Base64DecryptUtils.decrypt(new byte[]{}, 9)
                        + mFloatXOff + Base64DecryptUtils.decrypt(new byte[]{}, 193)
                        + mFloatYOff + HexDecryptUtils.decrypt(new byte[]{}, 26)
                        + mFloatViewWidth
                        + HexDecryptUtils.decrypt(new byte[]{}, 80)
                        + mFloatViewHeight + HexDecryptUtils.decrypt(new byte[]{}, 37)
                        + dialogWidth + Base64DecryptUtils.decrypt(new byte[]{}, 190)
                        + dialogHeight + Base64DecryptUtils.decrypt(new byte[]{}, 220)
                        + mFloatView.isRightFloat());
    }

    /**
     * Shows the optional buttons and counts each one in mVisibleCnt. Email appears for channels
     * 1001 and 1002 or when a config value is non-empty; more games appears for 1001 only; music
     * appears when openBgMusic is true; the notice appears when isShowNotice is true.
     */
    private static void initPopMenuVisible() {
        int channel = checkChannel();

        String vigameEmail = PolicyManager.getInstance().getConfigVigameValue(HexDecryptUtils.decrypt(new byte[]{}, 202));

        // checkChannel caches its result, so the later channel == 1001 test reuses the same
        // detection.
        if (channel == 1001 || channel == 1002 || !TextUtils.isEmpty(vigameEmail)) {
            mBtnEmail.setVisibility(View.VISIBLE);
            mVisibleCnt++;
        }

        if (channel == 1001) {
            mBtnMoreGame.setVisibility(View.VISIBLE);
            mVisibleCnt++;
        }

        // 背景音乐
        if (BackgroundMusicUtils.openBgMusic()) {
            mVisibleCnt++;
            mBtnMusic.setVisibility(View.VISIBLE);
        }

        if (isShowNotice()) {
            mVisibleCnt++;
            mBtnNotice.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the menu window from the application context of AdManager.firstRun. The window is not
     * focusable and reports outside touches to the interceptor below.
     */
    private static void initPopWindow() {

        Context context = AdManager.getInstance().firstRun();

        int layoutId = ResourceIds.getLayoutId(context, HexDecryptUtils.decrypt(new byte[]{}, 161));

        mUnionDialogView = LayoutInflater.from(context).inflate(layoutId, null, false);
        initView(mUnionDialogView);

        // 设置参数
        mUnionPopWindow = new PopupWindow(mUnionDialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mUnionPopWindow.setOutsideTouchable(true);
        mUnionPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mUnionPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Posting the call delays initDefaultXy until the view is attached and measured. Before
        // that, getWidth and getHeight return 0.
        mUnionDialogView.post(new Runnable() {
            @Override
            public void run() {
                initDefaultXy();
            }
        });

        // A touch outside the window is consumed here. After 200, if the icon is still visible and
        // the menu still showing, it closes the menu and hides the icon with 50.
        mUnionPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    CacheReporter.log(HexDecryptUtils.decrypt(new byte[]{}, 231),
                            Base64DecryptUtils.decrypt(new byte[]{}, 183));

                    MainThread.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CacheReporter.log(HexDecryptUtils.decrypt(new byte[]{}, 28),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 120));
                            if (!mFloatView.isHidden()) {
                                if (mUnionPopWindow.isShowing()) {
                                    dismissPopWindow();
                                    mFloatView.hiddenFloat2(50);
                                }
                            }
                        }
                    }, 200);
                    return true;
                }
                return false;
            }
        });

        // Queues the first automatic opening. This must come after mUnionPopWindow exists, because
        // firstShow's runnable calls popMenu.
        firstShow();
    }

    /**
     * Sizes the icon, then shows the menu invisibly at half the screen height under the content
     * view so it gets measured. It closes again after 1500, which lets initDefaultXy read real
     * sizes before firstShow opens the menu at 4 seconds.
     */
    private static void initShowForSize() {
        int size = dip2px(AdManager.getInstance().firstRun(), mFlotViewSize);
        mFloatView.initFloat(size, size);
        mFloatView.setClickable(false);

        int offX = 0;
        int offY = mFloatView.mScreenHeight / 2;
        mUnionPopWindow.showAsDropDown(mContentView, offX, offY);

        // 不显示，只是为了获取宽高
        mUnionDialogView.setVisibility(View.INVISIBLE);

        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPopWindow();
            }
        }, 1500);
    }

    /**
     * Resolves every view id by name through ResourceIds and caches the buttons, images and labels
     * in the static fields. It then sets visibility and sizes, and attaches the click handlers.
     * Every handler except music closes the menu before acting.
     */
    private static void initView(View contentView) {

        // 文本ID、文本控件、按钮控件、文本音乐控件、图形音乐控件
        int agreementBtnId = ResourceIds.getId(AdManager.getInstance().firstRun(), Base64DecryptUtils.decrypt(new byte[]{}, 196));
        int emailBtnId = ResourceIds.getId(AdManager.getInstance().firstRun(), Base64DecryptUtils.decrypt(new byte[]{}, 190));
        int moreGameBtnId = ResourceIds.getId(AdManager.getInstance().firstRun(), Base64DecryptUtils.decrypt(new byte[]{}, 56));
        int privacyBtnId = ResourceIds.getId(AdManager.getInstance().firstRun(), HexDecryptUtils.decrypt(new byte[]{}, 56));
        int musicBtnId = ResourceIds.getId(AdManager.getInstance().firstRun(), HexDecryptUtils.decrypt(new byte[]{}, 175));
        int musicImgId = ResourceIds.getId(AdManager.getInstance().firstRun(), HexDecryptUtils.decrypt(new byte[]{}, 134));
        int noticeBtnId = ResourceIds.getId(AdManager.getInstance().firstRun(), HexDecryptUtils.decrypt(new byte[]{}, 160));

        int agreeImgId = ResourceIds.getId(AdManager.getInstance().firstRun(), Base64DecryptUtils.decrypt(new byte[]{}, 220));
        int privacyImgId = ResourceIds.getId(AdManager.getInstance().firstRun(), HexDecryptUtils.decrypt(new byte[]{}, 115));
        int emailImgId = ResourceIds.getId(AdManager.getInstance().firstRun(), Base64DecryptUtils.decrypt(new byte[]{}, 186));
        int moreGameImgId = ResourceIds.getId(AdManager.getInstance().firstRun(), HexDecryptUtils.decrypt(new byte[]{}, 3));
        int noticeImgId = ResourceIds.getId(AdManager.getInstance().firstRun(), HexDecryptUtils.decrypt(new byte[]{}, 42));

        int agreeTxtId = ResourceIds.getId(AdManager.getInstance().firstRun(), HexDecryptUtils.decrypt(new byte[]{}, 179));
        int privacyTxtId = ResourceIds.getId(AdManager.getInstance().firstRun(), Base64DecryptUtils.decrypt(new byte[]{}, 73));
        int emailTxtId = ResourceIds.getId(AdManager.getInstance().firstRun(), HexDecryptUtils.decrypt(new byte[]{}, 4));
        int moreGameTxtId = ResourceIds.getId(AdManager.getInstance().firstRun(), HexDecryptUtils.decrypt(new byte[]{}, 253));
        int noticeTxtId = ResourceIds.getId(AdManager.getInstance().firstRun(), HexDecryptUtils.decrypt(new byte[]{}, 254));
        int musicTxtId = ResourceIds.getId(AdManager.getInstance().firstRun(), Base64DecryptUtils.decrypt(new byte[]{}, 180));

        mBtnAgreement = contentView.findViewById(agreementBtnId);
        mBtnEmail = contentView.findViewById(emailBtnId);
        mBtnMoreGame = contentView.findViewById(moreGameBtnId);
        mBtnPrivacy = contentView.findViewById(privacyBtnId);
        mBtnMusic = contentView.findViewById(musicBtnId);
        mBtnNotice = contentView.findViewById(noticeBtnId);

        mMusicImg = contentView.findViewById(musicImgId);
        mAgreeImg = contentView.findViewById(agreeImgId);
        mPrivacyImg = contentView.findViewById(privacyImgId);
        mEmailImg = contentView.findViewById(emailImgId);
        mMoreGameImg = contentView.findViewById(moreGameImgId);
        mNotiveImg = contentView.findViewById(noticeImgId);

        mAgreeTxt = contentView.findViewById(agreeTxtId);
        mPrivacyTxt = contentView.findViewById(privacyTxtId);
        mEmailTxt = contentView.findViewById(emailTxtId);
        mMoreGameTxt = contentView.findViewById(moreGameTxtId);
        mNotiveTxt = contentView.findViewById(noticeTxtId);
        mMusicTxt = contentView.findViewById(musicTxtId);

        // Visibility must be decided before sizing, because adjustMenuViewSize reads the final
        // mVisibleCnt.
        initPopMenuVisible();
        adjustMenuViewSize();

        // 用户协议
        mBtnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                PolicyManager.getInstance().openUserAgreement();
            }
        });

        // 背景音乐
        mBtnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The music button leaves the menu open, so it cancels the pending close and
                // starts a fresh 5-second countdown.
                clearPopWindowDismissQeque();
                schedule();
                BackgroundMusicUtils.openMusicSw(new BackgroundMusicUtils.MusicCallback() {
                    @Override
                    public void onMusic(boolean isOpen) {
                        // The callback reports the new state, and the label and icon are switched
                        // to match it.
                        if (isOpen) {
                            mMusicTxt.setText(HexDecryptUtils.decrypt(new byte[]{}, 143));
                            mMusicImg.setImageResource(ResourceIds
                                    .getDrawableId(AdManager.getInstance().firstRun(), HexDecryptUtils.decrypt(new byte[]{}, 136)));
                        } else {
                            mMusicTxt.setText(Base64DecryptUtils.decrypt(new byte[]{}, 119));
                            mMusicImg.setImageResource(ResourceIds
                                    .getDrawableId(AdManager.getInstance().firstRun(), Base64DecryptUtils.decrypt(new byte[]{}, 156)));
                        }
                    }
                });
            }
        });

        // 邮件反馈
        mBtnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                String feedbackValue = PolicyManager.getInstance().getConfigVigameValue(Base64DecryptUtils.decrypt(new byte[]{}, 141));
                String vigameEmail = PolicyManager.getInstance().getConfigVigameValue(Base64DecryptUtils.decrypt(new byte[]{}, 223));

                // The address shown is the first non-empty value among the two config entries,
                // checked in that order, falling back to a fixed string.
                String path = !TextUtils.isEmpty(vigameEmail) ? vigameEmail : (!TextUtils.isEmpty(feedbackValue) ? feedbackValue : HexDecryptUtils.decrypt(new byte[]{}, 234));
                new TipHelper(AdManager.getInstance().getActivity()).showTip2(Base64DecryptUtils.decrypt(new byte[]{}, 200), path);
            }
        });

        // 更多游戏
        mBtnMoreGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();

                PolicyManager.getInstance().openMoreGame();
            }
        });

        // 隐私政策
        mBtnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();

                PolicyManager.getInstance().openPrivacyPolicy();
            }
        });

        mBtnNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
                showNoticeDialog(AdManager.getInstance().getActivity());
            }
        });
    }

    /**
     * True only when the SplitConfig value exists and equals a fixed string, ignoring case. An
     * empty or null value gives false.
     */
    public static boolean isShowNotice() {
        String notice = SplitConfig.title().getString(Base64DecryptUtils.decrypt(new byte[]{}, 70));
        if (TextUtils.isEmpty(notice)) {
            return false;
        }
        boolean isShow = notice.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 154));
        return isShow;
    }

    /**
     * Makes the menu visible again, since initShowForSize left it INVISIBLE, applies its
     * background drawable and shows it anchored to the icon. When
     * DeviceInfoUtils.isLowerThenAndroid7 returns true, nothing is shown.
     */
    private static void popMenu(int xOffset, int yOffset) {

        // 显示
        mUnionDialogView.setVisibility(View.VISIBLE);
        // 设置背景颜色
        int id = ResourceIds.getDrawableId(AdManager.getInstance().firstRun(), HexDecryptUtils.decrypt(new byte[]{}, 64));
        mUnionDialogView.setBackgroundResource(id);

        // 判断版本
        if (!DeviceInfoUtils.isLowerThenAndroid7()) {
            mUnionPopWindow.showAsDropDown(mFloatView, xOffset, yOffset);
            // 设置动画高度宽度、位置(和显示宽高有很大关系，所以必须在显示后再次校准下)
            mUnionPopWindow.update(mFloatView, xOffset, yOffset, mUnionDialogView.getWidth(), mUnionDialogView.getHeight());
            CacheReporter.log(HexDecryptUtils.decrypt(new byte[]{}, 240),
                    Base64DecryptUtils.decrypt(new byte[]{}, 4) + xOffset
                            + HexDecryptUtils.decrypt(new byte[]{}, 136) + yOffset
                            + Base64DecryptUtils.decrypt(new byte[]{}, 154) + mUnionDialogView.getWidth()
                            + HexDecryptUtils.decrypt(new byte[]{}, 198) + mUnionDialogView.getHeight());
        }
    }

    /**
     * Each opening gets its own new task, because a TimerTask cannot be scheduled twice. Queuing
     * it lets a later click cancel it.
     */
    private static void schedule() {
        TimerTask timerTask = genDismissTask();
        mPopWindowDismissQeque.add(timerTask);
        mTimer.schedule(timerTask, POP_WINDOW_DISMISS_TIME);
    }

    /**
     * The pre-increment lets calls 1 to 9 proceed. Each retry made when the activity is not a game
     * activity counts as a call, so polling stops after nine scheduled attempts. If no live
     * activity exists, the attempt ends without a retry.
     */
    public static void showFloat() {

        // 初始化次数超过最大值不会在做任何处理
        if (++mInitTimes >= MAX_INIT_TIMES) {
            return;
        }

        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                Pair<Boolean, Activity> ret = FloatPopMenu.getRunningActivity();
                if (!ret.first) {
                    return;
                }

                Activity curActivity = ret.second;

                if (!checkGameActivity(curActivity)) {
                    CacheReporter.log(Base64DecryptUtils.decrypt(new byte[]{}, 158),
                            HexDecryptUtils.decrypt(new byte[]{}, 111));
                    showFloat();
                } else {
                    showFloatView(curActivity);
                }
            }
        }, 5 * 1000);
    }

    /**
     * Builds the icon and menu at most once. showed is set before the post, so a second call made
     * while the runnable is still pending also returns early.
     */
    public static void showFloatView(final Activity activity) {

        if (showed) {
            return;
        }

        mContentView = activity.findViewById(android.R.id.content);
        if (mContentView == null) {
            return;
        }

        showed = true;

        // Setup runs on the content view's queue. Order matters: the icon must exist before
        // initPopWindow and initShowForSize, which read its size and anchor to it.
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                CacheReporter.log(HexDecryptUtils.decrypt(new byte[]{}, 9),
                        HexDecryptUtils.decrypt(new byte[]{}, 119) + activity.getClass().getName());
                mFloatView = new FloatIconView(activity);
                mFloatView.loadFloatInitPosition();
                mFloatView.setOnTouchListener(new FloatTouchListener());
                initFloatViewOnClick();

                initPopWindow();

                // 显示出来然后消失
                initShowForSize();
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFloatView.firstShowFloat();
                    }
                }, FIRST_SHOW_TIME);
            }
        });
    }

    /**
     * Builds a notice dialog from a named style and layout. It cannot be cancelled by back or by
     * an outside touch, so only the view found by titleId closes it.
     */
    private static void showNoticeDialog(Activity activity) {
        int dialogStyleId = ResourceIds.getStyleId(AdManager.getInstance().firstRun(), Base64DecryptUtils.decrypt(new byte[]{}, 101));
        int titleId = ResourceIds.getId(AdManager.getInstance().firstRun(), HexDecryptUtils.decrypt(new byte[]{}, 119));

        int noticeLayoutId = ResourceIds.getLayoutId(activity, HexDecryptUtils.decrypt(new byte[]{}, 150));
        CacheReporter.log(Base64DecryptUtils.decrypt(new byte[]{}, 88),
                HexDecryptUtils.decrypt(new byte[]{}, 242) + dialogStyleId
                        + HexDecryptUtils.decrypt(new byte[]{}, 212) + noticeLayoutId
                        + Base64DecryptUtils.decrypt(new byte[]{}, 49) + titleId);
        final Dialog noticeDialog = new Dialog(activity, dialogStyleId);
        View layoutView = LayoutInflater.from(activity).inflate(noticeLayoutId, null);
        final TextView ok = layoutView.findViewById(titleId);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeDialog.isShowing()) {
                    noticeDialog.dismiss();
                }
            }
        });

        noticeDialog.setContentView(layoutView);
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
        // The width is set after show so it applies to the created window: 90% of a
        // 1080-pixel-wide screen gives 972.
        Window dialogWindow = noticeDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9); // 宽度调整为屏幕宽度的90%
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Runs on the Timer thread. dismissPopWindow moves the window work onto MainThread, and the
     * icon is then hidden with FLOAT_VIEW_HIDDEN_TIME.
     */
    private static TimerTask genDismissTask() {
        return new TimerTask() {
            @Override
            public void run() {
                dismissPopWindow();

                mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
            }
        };
    }

    /**
     * Catching Throwable turns ClassNotFoundException, and errors thrown while loading or
     * initialising the class, into false. Class.forName also runs the class's static initialiser
     * when it loads.
     */
    private static boolean checkClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 55dp at
     * density 2.75 is 151.25 + 0.5, which truncates to 151.
     */
    private static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Posts the work, so it can be called from the Timer thread. isShowingPopMenu is cleared only
     * when the window was actually open.
     */
    public static void dismissPopWindow() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (mUnionPopWindow.isShowing()) {
                    mUnionPopWindow.dismiss();
                    isShowingPopMenu = false;
                }
            }
        });
    }

    /**
     * After 4 seconds, opens the menu with the default offsets if the icon is not hidden, then
     * schedules the auto-close either way.
     */
    private static void firstShow() {
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mFloatView.isHidden()) {
                    CacheReporter.log(HexDecryptUtils.decrypt(new byte[]{}, 226),
                            HexDecryptUtils.decrypt(new byte[]{}, 155) + mFloatXOff
                                    + HexDecryptUtils.decrypt(new byte[]{}, 225) + mFloatYOff);
                    popMenu(mFloatXOff, mFloatYOff);
                }

                schedule();
            }
        }, 4 * 1000);
    }

    /**
     * Returns 0 until the menu has been laid out, and requires initPopWindow to have run.
     */
    public static int getPopMenuHeight() {
        return mUnionDialogView.getHeight();
    }

    public static int getPopMenuWidth() {
        return mUnionDialogView.getWidth();
    }

    /**
     * The icon click toggles the menu. If it is recorded as showing, the click closes it and hides
     * the icon; otherwise the click recomputes X for the icon's current side, reuses the stored Y,
     * opens the menu and starts the 5-second auto-close.
     */
    private static void initFloatViewOnClick() {
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheReporter.log(HexDecryptUtils.decrypt(new byte[]{}, 248),
                        HexDecryptUtils.decrypt(new byte[]{}, 62) + isShowingPopMenu);

                // Pending closes are cancelled first, so an old task cannot close a menu opened by
                // this click.
                clearPopWindowDismissQeque();


                if (isShowingPopMenu) {
                    // 用户点击区分于该事件和是否显示菜单面板
                    dismissPopWindow();
                    mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
                    return;
                }

                clearPopWindowDismissQeque();

                // 浮标在右侧，菜单在左侧显示
                if (mFloatView.isRightFloat()) {
                    mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
                    CacheReporter.log(Base64DecryptUtils.decrypt(new byte[]{}, 214),
                            Base64DecryptUtils.decrypt(new byte[]{}, 33) + mFloatXOff
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 142) + mFloatYOff);
                    if (!mFloatView.isHidden()) {
                        popMenu(mFloatXOff, mFloatYOff);
                    }
                }
                // 浮标在左侧，菜单在右侧显示
                else {
                    mFloatXOff = mFloatView.mWidth + mFlotViewSpace;

                    CacheReporter.log(Base64DecryptUtils.decrypt(new byte[]{}, 147),
                            HexDecryptUtils.decrypt(new byte[]{}, 111) + mFloatXOff
                                    + HexDecryptUtils.decrypt(new byte[]{}, 140) + mFloatYOff);
                    if (!mFloatView.isHidden()) {
                        popMenu(mFloatXOff, mFloatYOff);
                    }
                }

                schedule();
            }
        });
    }

    /**
     * Separates drags from taps by counting ACTION_MOVE events, not distance. The private
     * constructor means only this class creates it.
     */
    public static class FloatTouchListener implements View.OnTouchListener {
        int touchSlop = 0;

        final int MIN_TOUCH_SLOP = 10;

        boolean isMoved;

        private FloatTouchListener() {
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new gesture starts counted as a tap.
                    isMoved = false;
                    touchSlop = 0;
                    CacheReporter.log(Base64DecryptUtils.decrypt(new byte[]{}, 75),
                            HexDecryptUtils.decrypt(new byte[]{}, 146) + isShowingPopMenu);
                    break;
                case MotionEvent.ACTION_MOVE:
                    ++touchSlop;
                    // After 10 move events the gesture counts as a drag. Returning true from then
                    // on consumes the rest of the gesture, including ACTION_UP, so the icon's
                    // click listener does not fire.
                    if (touchSlop >= MIN_TOUCH_SLOP) {
                        isMoved = true;
                    }

                    // The window state is sampled during the drag so the next click knows whether
                    // to close or open the menu.
                    isShowingPopMenu = mUnionPopWindow.isShowing();
                    CacheReporter.log(Base64DecryptUtils.decrypt(new byte[]{}, 112),
                            HexDecryptUtils.decrypt(new byte[]{}, 40) + isShowingPopMenu);
                    break;
                case MotionEvent.ACTION_UP:
                    CacheReporter.log(HexDecryptUtils.decrypt(new byte[]{}, 35),
                            HexDecryptUtils.decrypt(new byte[]{}, 150) + isShowingPopMenu);
                    break;
            }

            // Before 10 moves this returns false, leaving the event to the view's own touch
            // handling and click detection.
            return isMoved;
        }
    }
}
