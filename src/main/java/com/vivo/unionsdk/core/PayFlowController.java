/*
 * Decides whether a login or payment request is handed to the installed client app, based on that
 * app's version code, values from CacheManager and Helpers.isVivoMobile(). Each start method first
 * clears any stored request, then records the flow kind in flowType together with the activity,
 * pay info, callback and request code. Later signals decide what happens to that stored request.
 * notifyResult, onSdkCallback and onResume either replay it through UnionSdkController in
 * dispatchPendingResult or end it in reportFailure, and both of those clear it afterwards. The
 * authInProgress and payInProgress flags block a second start while one is pending, and
 * resumePending defers a replay until onResume.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.AccountRepository;
import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.remote.RemoteServiceClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * Coordinates login and payment flows depending on the installed client version.
 */
class PayFlowController {

    /**
     * These are the values of flowType. FLOW_NONE means nothing is stored, so
     * dispatchPendingResult and reportFailure do nothing for it.
     */
    private static final int FLOW_NONE = -1;
    private static final int FLOW_LOGIN = 0;
    private static final int FLOW_PAY = 1;
    private static final int FLOW_PAY_WITH_TYPE = 2;

    private final Context appContext;
    private int flowType = FLOW_NONE;
    /**
     * Set by startPay. It is cleared only by reportFailure in the FLOW_PAY case or by
     * clearInProgressFlags. While it is true, startPay returns true at once.
     */
    private boolean payInProgress = false;
    /**
     * The login counterpart of payInProgress. It is set by startLogin and cleared by reportFailure
     * in the FLOW_LOGIN case or by clearInProgressFlags.
     */
    private boolean authInProgress = false;
    /**
     * Set by a successful onSdkCallback and consumed by onResume. Every start method clears it, so
     * an old success cannot replay a new request.
     */
    private boolean resumePending = false;
    private Activity currentActivity;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Stays -1 except in FLOW_PAY_WITH_TYPE. That is the only case that passes it on in
     * dispatchPendingResult.
     */
    private int requestCode = -1;

    public PayFlowController(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Called at the start of every flow and after every dispatch or failure report. The stored
     * activity is cleared here too, so notifyResult and dispatchPendingResult only log until a new
     * flow stores one.
     */
    private void resetState() {
        this.flowType = FLOW_NONE;
        this.payInfo = null;
        this.payCallback = null;
        this.requestCode = -1;
        this.currentActivity = null;

        // The in-progress flags are only cleared when no client version is available
        int vivoCode = Helpers.getAppVersionCode(this.appContext, Base64DecryptUtils.decrypt(new byte[]{}, 55));
        // When the version code is positive, the in-progress flags survive the reset. A pending
        // login or pay therefore keeps blocking new starts.
        if(vivoCode > 0){
            return;
        }

        clearInProgressFlags();
    }

    /**
     * Returns true only for a known, non-negative version below 600 on a device where isVivoMobile
     * holds. For example, version 550 on such a device gives true, and startLogin returns true
     * without starting a flow.
     */
    private boolean isOldVivoVersion() {
        int vivoCode = Helpers.getAppVersionCode(this.appContext, HexDecryptUtils.decrypt(new byte[]{}, 232));
        if (vivoCode < 0) {
            return false;
        }

        return vivoCode < 600 && Helpers.isVivoMobile();
    }

    public void clearInProgressFlags() {
        this.authInProgress = false;
        this.payInProgress = false;
    }

    public boolean startLogin(Activity activity, int userMode) {
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 14) + userMode + HexDecryptUtils.decrypt(new byte[]{}, 38) + activity);
        resetState();
        resumePending = false;
        if (authInProgress || isOldVivoVersion()) {
            return true;
        }
        authInProgress = true;
        flowType = FLOW_LOGIN;

        currentActivity = activity;

        int vivoCode = Helpers.getAppVersionCode(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 231));
        String vivoCodeInCloud = CacheManager.getInstance().getCachedValue(Base64DecryptUtils.decrypt(new byte[]{}, 206), "");
        boolean forceUseApk = Boolean.parseBoolean(CacheManager.getInstance().getCachedValue(Base64DecryptUtils.decrypt(new byte[]{}, 46), ""));

        int authCode = -1;
        // An empty or non-numeric cached value leaves authCode at -1. The last rule below can then
        // only match a negative vivoCode, which the first rule already catches.
        if (!TextUtils.isEmpty(vivoCodeInCloud)) {
            try {
                authCode = Integer.parseInt(vivoCodeInCloud);
            } catch (Exception e) {
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 151), e);
            }
        }

        // Any match reports result 0 with fallback true through notifyResult and returns false.
        // For example, version -1, or userMode 2 with version 450, matches. So does a
        // non-isVivoMobile device at version 700 with a cached value of 800 and forceUseApk true.
        if (vivoCode < 0 || (userMode == 0 && vivoCode < 9)
                || (userMode == 2 && vivoCode < 600)
                || (!Helpers.isVivoMobile() && vivoCode < 600)
                || (!Helpers.isVivoMobile() && vivoCode < authCode && forceUseApk)){
            notifyResult(0, true);
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 149));
            return false;
        }

        if (vivoCode < 600) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 110));
            return true;
        }

        // At version 600 or above, the request goes to the client app as a JumpCommand, and false
        // tells the caller not to continue locally.
        if (vivoCode >= 600) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 37));
            sendJumpCommand(activity);
        }

        return false;
    }

    /**
     * Also stores the activity so notifyResult has one to act on. For example, version 3369
     * triggers the fallback notification and returns false, while 3370 returns true.
     */
    public boolean checkLoginVersion(Activity activity) {
        currentActivity = activity;
        int vivoCode = Helpers.getAppVersionCode(activity, HexDecryptUtils.decrypt(new byte[]{}, 158));
        if (vivoCode < 3370) {
            notifyResult(0, true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The result comes entirely from CommandClient's ability check for the given key.
     */
    public boolean supportsLoginAbility() {
        boolean b = CommandClient.getInstance().checkApkAbility(Base64DecryptUtils.decrypt(new byte[]{}, 157));
        return b;
    }

    /**
     * A replay waits for the activity to resume after a successful callback. The flag is cleared
     * whether or not a replay ran.
     */
    public void onResume() {
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 199) + flowType + HexDecryptUtils.decrypt(new byte[]{}, 121) + resumePending);
        if (resumePending) {
            dispatchPendingResult();
        }
        resumePending = false;
    }

    /**
     * Sends a command of type 25 on behalf of the activity's own package.
     */
    private void sendJumpCommand(Activity activity) {
        JumpCommand command = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
    }

    /**
     * Without a stored activity this only logs, and the stored request is kept. Otherwise it
     * replays the request matching flowType and then clears it.
     */
    private void dispatchPendingResult() {
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 130) + flowType);
        if (currentActivity == null) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 47), Base64DecryptUtils.decrypt(new byte[]{}, 170));
            return;
        }

        switch (flowType) {
            case FLOW_LOGIN:
                UnionSdkController.getInstance().launchLogin(currentActivity);
                break;
            case FLOW_PAY:
                UnionSdkController.getInstance().startPay(currentActivity, payInfo, payCallback);
                break;
            case FLOW_PAY_WITH_TYPE:
                UnionSdkController.getInstance().startPayWithType(currentActivity, payInfo, payCallback, requestCode);
                break;
            default:
                break;
        }

        resetState();
    }

    /**
     * Follows the same steps as startLogin, with requestCode used as the mode and
     * isLegacyVersionFor used as the early exit.
     */
    public boolean startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int requestCode) {
        resetState();
        resumePending = false;
        if (payInProgress || isLegacyVersionFor(requestCode)) {
            return true;
        }

        payInProgress = true;
        flowType = FLOW_PAY;

        currentActivity = activity;
        this.payInfo = payInfo;
        this.payCallback = callback;

        int vivoCode = Helpers.getAppVersionCode(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 179));
        String vivoCodeInCloud = CacheManager.getInstance().getCachedValue(Base64DecryptUtils.decrypt(new byte[]{}, 249), "");
        boolean forceUseApk = Boolean.parseBoolean(CacheManager.getInstance().getCachedValue(Base64DecryptUtils.decrypt(new byte[]{}, 18), ""));

        int authCode = -1;
        if (!TextUtils.isEmpty(vivoCodeInCloud)) {
            try {
                authCode = Integer.parseInt(vivoCodeInCloud);
            } catch (Exception e) {
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 73), e);
            }
        }

        // Because && binds tighter than ||, this reads as payInfo non-null and either condition
        // holding. For example, a withhold pay at version 2000 falls back, but a pay with only an
        // order number at 2000 passes on.
        if (payInfo != null && (!TextUtils.isEmpty(payInfo.getCpOrderNo()) && vivoCode < 1800
                || payInfo.isWithHoldPay() && vivoCode < 2110)) {
            notifyResult(0, true);
            return false;
        }

        if (vivoCode < 0 || (requestCode == 0 && vivoCode < 9)
                || (requestCode == 2 && vivoCode < 600)
                || (!Helpers.isVivoMobile() && vivoCode < 600)
                || (!Helpers.isVivoMobile() && vivoCode < authCode && forceUseApk)){
            notifyResult(0, true);
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 87));
            return false;
        }

        if (vivoCode < 600) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 244));
            return true;
        }

        if (vivoCode >= 600) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 114));
            sendJumpCommand(activity);
        }

        return false;
    }

    /**
     * This is the pay counterpart of checkLoginVersion, with a threshold of 4200. Version 4199
     * notifies the fallback and returns false.
     */
    public boolean checkPayVersion(Activity activity) {
        currentActivity = activity;
        int vivoCode = Helpers.getAppVersionCode(activity, HexDecryptUtils.decrypt(new byte[]{}, 89));
        if (vivoCode < 4200) {
            notifyResult(0, true);
            return false;
        } else {
            return true;
        }
    }

    public boolean supportsPayAbility() {
        boolean b = CommandClient.getInstance().checkApkAbility(HexDecryptUtils.decrypt(new byte[]{}, 225));
        return b;
    }

    public boolean supportsOrderAbility() {
        boolean b = CommandClient.getInstance().checkApkAbility(HexDecryptUtils.decrypt(new byte[]{}, 93));
        return b;
    }

    /**
     * Kiem tra xem chuc nang nay co duoc cung cap trong ung dung Vivo hay khong.
     */
    public boolean supportsNewPayApi(Context context) {
        // A negative version code, treated elsewhere as unknown, also returns false here.
        int vivoCode = Helpers.getAppVersionCode(context, Base64DecryptUtils.decrypt(new byte[]{}, 102));
        return vivoCode >= 5320;
    }

    /**
     * The result is true when the caller should carry on itself and false when a client page was
     * opened. This method never sets payInProgress.
     */
    public boolean startPayWithFallback(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int requestCode, int version, boolean forceUseApk) {
        resetState();
        resumePending = false;
        int vivoCode = Helpers.getAppVersionCode(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 63));
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 28) + vivoCode);

        boolean shouldFallback = false;
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            if (vivoCode < 1800) {
                shouldFallback = true;
            }
        }

        // The rules add up, and any one of them is enough. For example, version 1400 with
        // forceUseApk true falls back through the last rule even on an isVivoMobile device.
        if (vivoCode < 21) {
            shouldFallback = true;
        }

        if (vivoCode < 600 && !Helpers.isVivoMobile()) {
            shouldFallback = true;
        }

        if (forceUseApk && vivoCode < 1500) {
            shouldFallback = true;
        }

        // The client page opens from the controller's current activity, while the passed activity
        // is what is stored for a later replay.
        Activity curActivity = UnionSdkController.getInstance().getCurrentActivity();
        if (shouldFallback &&
                curActivity != null) {
            flowType = FLOW_PAY_WITH_TYPE;

            currentActivity = activity;
            this.payInfo = payInfo;
            this.payCallback = callback;
            this.requestCode = requestCode;

            // The page URL carries code 26 and a true fallback flag, and the jump targets this
            // app's package.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 148), String.valueOf(26));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 95), String.valueOf(true));

            String targetUrl = HexDecryptUtils.decrypt(new byte[]{}, 72);
            targetUrl = UrlHelpers.appendParams(targetUrl, params);
            JumpUtils.jumpToClientActivity(curActivity, targetUrl, appContext.getPackageName(), null);

            return false;
        } else {
            // Reached when there is no fallback or no current activity. Nothing is stored in that
            // case, since resetState ran at the start.
            LOG.w(HexDecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 167) + shouldFallback + Base64DecryptUtils.decrypt(new byte[]{}, 229) + curActivity);
            return true;
        }
    }

    /**
     * A finishing activity, or any code other than 0 or 101, ends the flow here. With fallback
     * true it is reported as a failure, and otherwise the stored request is replayed. For example,
     * code 101 on a live activity opens the client page instead.
     */
    public void notifyResult(int payCode, boolean fallback) {
        if (currentActivity == null) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 127));
            return;
        }

        boolean activityFinished = currentActivity.isFinishing();
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 152) + payCode + HexDecryptUtils.decrypt(new byte[]{}, 25) + fallback + HexDecryptUtils.decrypt(new byte[]{}, 227) + flowType + HexDecryptUtils.decrypt(new byte[]{}, 90) + activityFinished);
        if (activityFinished || (payCode != 0 && payCode != 101)) {
            if (fallback) {
                reportFailure();
            } else {
                dispatchPendingResult();
            }
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), String.valueOf(26));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 0), String.valueOf(fallback));

            String targetUrl = Base64DecryptUtils.decrypt(new byte[]{}, 237);
            targetUrl = UrlHelpers.appendParams(targetUrl, params);
            JumpUtils.jumpToClientActivity(currentActivity, targetUrl, appContext.getPackageName(), null);
        }
    }

    /**
     * A cancelled failure ends the flow through reportFailure. Any other failure replays the
     * request and saves the current time. On success, the request is replayed at once only when
     * the pay state is a RemoteServiceClient. That replay clears the stored activity, so the later
     * onResume replay only logs.
     */
    public void onSdkCallback(boolean success, boolean cancelled, int errorCode) {
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 37) + success + Base64DecryptUtils.decrypt(new byte[]{}, 30) + cancelled + HexDecryptUtils.decrypt(new byte[]{}, 248) + errorCode);
        if (!success) {
            if (cancelled) {
                reportFailure();
            } else {
                dispatchPendingResult();
            }
            if (!cancelled) {
                AccountRepository.getInstance(appContext).saveTimestamp(System.currentTimeMillis());
            }
        } else {
            if (UnionSdkController.getInstance().getPayState() instanceof RemoteServiceClient) {
                dispatchPendingResult();
            }
            resumePending = true;
        }
    }

    /**
     * Each flow kind calls back with -1, or logs out for login, and shows a toast. Only the flag
     * that the flow set is cleared, since FLOW_PAY_WITH_TYPE never sets one. All stored request
     * data is then reset.
     */
    private void reportFailure() {
        switch (flowType) {
            case FLOW_LOGIN:
                UnionSdkController.getInstance().logoutAccount(Base64DecryptUtils.decrypt(new byte[]{}, 156));
                authInProgress = false;
                Toast.makeText(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 51), Toast.LENGTH_SHORT).show();
                break;
            case FLOW_PAY:
                UnionSdkController.getInstance().invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;
                Toast.makeText(appContext, HexDecryptUtils.decrypt(new byte[]{}, 5), Toast.LENGTH_SHORT).show();
                break;
            case FLOW_PAY_WITH_TYPE:
                UnionSdkController.getInstance().invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, HexDecryptUtils.decrypt(new byte[]{}, 135), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        resetState();
    }

    /**
     * Returns true only for requestCode 0 with a version from 9 to 599 on an isVivoMobile device.
     * For example, requestCode 0 at version 300 gives true, and any other requestCode gives false.
     */
    private boolean isLegacyVersionFor(int requestCode) {
        int vivoCode = Helpers.getAppVersionCode(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 81));
        if (vivoCode < 0) {
            return false;
        }

        if (requestCode == 0
                && vivoCode < 600
                && vivoCode >= 9
                && Helpers.isVivoMobile()) {
            return true;
        }

        return false;
    }
}
