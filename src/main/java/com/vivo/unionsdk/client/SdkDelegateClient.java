/*
 * Concrete client that passes most public SDK calls to the UnionSdkController singleton, replacing
 * the empty base versions. initSdk runs the base setup first and, only in the configured process,
 * hands the client id and filled config to the controller's init2. Order-result handler
 * registration is likewise skipped in a secondary process, while every other forward runs without
 * checking that flag. Some methods pass fewer arguments on, or map to controller methods under
 * different names, so the call names here are not a guide to the controller's.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.sdkplugin.data.PluginConfig;
import com.vivo.sdkplugin.data.Registry;
import com.vivo.unionsdk.core.UnionSdkController;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

public class SdkDelegateClient extends BaseSdkClient {
    @Override
    public void initSdk(Context context, String str, Map<String, String> map, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // The base call must come first: it fills config and sets isSecondaryProcess, both read
        // just below.
        super.initSdk(context, str, map, sdkInitCallback, initCallback);
        if (this.isSecondaryProcess) {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 144));
        } else {
            // The controller receives the config as filled from the init map and adjusted by the
            // base process check.
            UnionSdkController.getInstance().init2(context, str, false, this.config);
        }
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler missOrderEventHandler) {
        // Outside the configured process the handler is never registered and no controller call is
        // made.
        if (this.isSecondaryProcess) {
            return;
        }
        UnionSdkController.getInstance().registerMissOrderHandler(context, missOrderEventHandler);
    }

    @Override
    public void cancelVibrate() {
        UnionSdkController.getInstance().cancelVibrate();
    }

    @Override
    public void exit(Activity activity, VivoExitCallback vivoExitCallback) {
        UnionSdkController.getInstance().exit(activity, vivoExitCallback);
    }

    /**
     * The body is empty, so the callback passed in is never invoked.
     */
    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback fillRealNameCallback) {
    }

    @Override
    public void gameVibrate(int i) {
        UnionSdkController.getInstance().playVibrate(i);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        UnionSdkController.getInstance().queryRealName(activity, vivoRealNameInfoCallback);
    }

    @Override
    public PluginConfig getUserInfo(String str) {
        // Looks the package up in Registry directly; the controller is not involved.
        return Registry.getInstance().getConfigByPackage(str);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        UnionSdkController.getInstance().openJump(jumpType);
    }

    @Override
    public void login(Activity activity) {
        UnionSdkController.getInstance().launchLogin(activity);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        UnionSdkController.getInstance().payOrder(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int i) {
        // The int argument is passed through as the last parameter of payWithType.
        UnionSdkController.getInstance().payWithType(activity, vivoPayInfo, vivoPayCallback, i);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback) {
        UnionSdkController.getInstance().startSignPay(activity, signPayInfo, signPayResultCallback);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        UnionSdkController.getInstance().payWithSdk(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        UnionSdkController.getInstance().payWithHold(activity, vivoPayInfo, vivoPayCallback);
    }

    /**
     * The order id goes to the controller's refreshAccount unchanged.
     */
    @Override
    public void queryOrderResult(String str) {
        UnionSdkController.getInstance().refreshAccount(str);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback vibrateStatusCallback) {
        UnionSdkController.getInstance().queryVibrate(vibrateStatusCallback);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback) {
        UnionSdkController.getInstance().startRecharge(activity, vivoRechargeInfo, vivoPayCallback);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback vivoAccountCallback) {
        UnionSdkController.getInstance().addAccountCallback(activity, vivoAccountCallback);
    }

    @Override
    public void registerLoginInfo(Activity activity, String str, String str2, String str3, String str4) {
        // Replaces the base version, so ActivityStack state is not advanced here; the controller
        // alone handles the login data.
        UnionSdkController.getInstance().loginRegister(activity, str, str2, str3, str4);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        UnionSdkController.getInstance().registerSecretary(context, secretaryHandler);
    }

    @Override
    public void reportOrderComplete(List<String> list, boolean z) {
        // Only the list is passed on; the boolean argument is not used.
        UnionSdkController.getInstance().reportPurchaseList(list);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {
        UnionSdkController.getInstance().reportRoleInfo(vivoRoleInfo);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback vivoCommunityCallback) {
        UnionSdkController.getInstance().requestCommunity(vivoCommunityCallback);
    }

    @Override
    public void reset() {
        // Reset releases the controller; the isSecondaryProcess flag and config on this client are
        // left as they are.
        UnionSdkController.getInstance().release();
    }

    @Override
    public void sendCommand(Context context, String str, String str2, VivoCallback vivoCallback) {
        // Replaces the empty base version, passing all four arguments to the controller.
        UnionSdkController.getInstance().callUnionCommand(context, str, str2, vivoCallback);
    }

    @Override
    public void showCoolLight(int i) {
        // The int is forwarded unchanged to the controller.
        UnionSdkController.getInstance().showCoolLight(i);
    }
}
