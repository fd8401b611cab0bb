/*
 * Declares the operations a game asks of the SDK: initialisation, login, several payment flows,
 * exit, real-name checks, order tracking, callback registration, device effects and a generic call
 * channel. Implementations come from IClientPolicy, and shown callers reach them through
 * SdkClientManager's proxy client, as SdkCall.call does. Most results go back through the callback
 * objects passed in; getUserInfo and getVersion return their values directly.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.data.PluginConfig;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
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
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/** The client that the game talks to, through SdkClientManager's proxy. */
public interface ISdkClient {
    void initSdk(Context context, String appId, Map<String, String> config, SdkInitCallback sdkInitCallback, InitCallback initCallback);

    void login(Activity activity);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int mode);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback);

    /**
     * The top-up is described by VivoRechargeInfo, whose toMapParams yields only its transaction
     * number.
     */
    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void exit(Activity activity, VivoExitCallback callback);

    /**
     * The answer comes through VivoRealNameInfoCallback: a verification flag and age on success,
     * no detail on failure.
     */
    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    PluginConfig getUserInfo(String userName);

    void jumpTo(VivoConstants.JumpType type);

    void jumpGameCenter(Activity activity);

    void queryOrderResult(String orderId);

    void reportOrderComplete(List<String> orderIds, boolean callbackResult);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void registerLoginInfo(Activity activity, String appKey, String token, String extKey, String extValue);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void gameVibrate(int effectId);

    void cancelVibrate();

    void showCoolLight(int level);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    void sendCommand(Context context, String command, String args, VivoCallback callback);

    /**
     * Receives the SdkCall objects that SdkCall.call() hands over; the call name, context and
     * callback are read back through its getters, and the last two may be null.
     */
    void doCall(SdkCall call);

    void doAuthentication(AuthenticCallback callback, Activity activity, String extra);

    void getChannelInfo(ChannelInfoCallback callback);

    void onPrivacyAgreed(Context context);

    void onCrash(Throwable throwable);

    void reset();

    String getVersion();
}
