/*
 * Implements the SDK client on top of BaseSdkClient by handing login, account, payment and
 * missed-order work to shared singletons and reporting lifecycle events. initSdk has to run first
 * in the main process, because it stores the context, appId and initTime that later calls read.
 * registerOrderResultEventHandler must come before queryOrderResult, which throws without a
 * handler. Several features answer at once with fixed values and make no request. The exit dialog
 * closes the cycle by releasing PayManager and reporting how long the SDK was in use.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.PluginConfig;
import com.vivo.sdkplugin.data.PluginDataManager;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.SdkGlobals;
import com.vivo.unionsdk.core.VivoAccountManager;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.n.PayManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.Downloader;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SdkProviderImpl extends BaseSdkClient
{
    /**
     * Set only by initSdk in the main process, and null until then; jumpTo, the reporters and
     * registerOrderResultEventHandler all depend on it.
     */
    private Context context;
    
    private String appId;
    
    /**
     * Created by registerOrderResultEventHandler; while null, queryOrderResult throws and
     * reportOrderComplete returns without doing anything.
     */
    private MissOrderManager orderResultHandler;
    
    /**
     * Wall-clock milliseconds captured in initSdk, later subtracted from the time of the exit
     * confirmation.
     */
    private long initTime;

    @Override
    public void recharge(Activity activity, VivoRechargeInfo redeemingInfo, VivoPayCallback vivoPayCallback)
    {
        // vivo余额充值
        vivoPayCallback.onVivoPayResult(-11, null);
    }

    @Override
    public void initSdk(Context applicationContext, String appId, Map<String, String> config, SdkInitCallback initCallback, InitCallback initResultCallback)
    {
        super.initSdk(applicationContext, appId, config, initCallback, initResultCallback);
        // A secondary process logs and returns before any state is stored, so context, appId and
        // initTime stay unset in that process.
        if (isSecondaryProcess)
        {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 144));
            return;
        }
        
        // This passes this.config, the map prepared by the super call, not the raw config
        // argument.
        VivoAccountManager.getInstance().init(applicationContext, this.config);
        
        this.context = applicationContext;
        this.appId = appId;
        PluginDataManager.getInstance().init(context);
        // The timestamp is kept so that exit can compute the session length, and the same value
        // goes into the init report.
        initTime = System.currentTimeMillis();
        // 上报初始化事件
        HashMap<String, String> params = new HashMap<String, String>();
        String timeStamp = String.valueOf(initTime);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), timeStamp);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 193));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 65));
        
        PayReporter.report(params, context, 1, context.getPackageName(), null);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, final MissOrderEventHandler handler)
    {
    	// Requires a prior successful initSdk in the main process; the context argument here is
    	// ignored and the stored one is used.
    	if (this.context == null) {
			throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 118));
    	}
        
    	if (isSecondaryProcess) {
            return;
        }
        // Replaces any earlier handler, so only the most recent registration receives missed-order
        // events.
        orderResultHandler = new MissOrderManager(this.context, handler);
        
        PayManager.getInstance().setSandboxMode(true);
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        
    }

    @Override
    public void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The identifier and openId are read from the account cookie held in SdkGlobals, so they
        // reflect the last stored login.
        PluginConfig config = CookieUtils.parseCookieMessage(SdkGlobals.accountCookie);
        String token = config.getIdentifier();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 121), token);
        String vOpenId = config.getOpenId();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 184), vOpenId);
        
        UrlHelpers.appendAccountGeneralParams(activity, params);
        DataLoadCallback load = new DataLoadCallback() {

            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                // The cast is valid because the parser below always returns a RealNameInfo.
                RealNameInfo rn = (RealNameInfo) data;
                int age = rn.getAge();
                // Success needs both checks in isRealNameVerified; for example code 200 with age
                // 18 yields onGetRealNameInfoSucc(true, 18), while code 200 with age -1 yields the
                // failure callback.
                if (rn.isRealNameVerified()) {
                    callback.onGetRealNameInfoSucc(true, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                callback.onGetRealNameInfoFailed();
            }
            
        };

        DataParser parser = new DataParser() {

            @Override
            public ResponseData parseData(JSONObject data) {
                RealNameInfo info = new RealNameInfo();
                info.setCode(JsonParser.getInt(data, Base64DecryptUtils.decrypt(new byte[]{}, 217)));
                info.setAge(JsonParser.getInt(data, HexDecryptUtils.decrypt(new byte[]{}, 4)));
                return info;
            }

            @Override
            public boolean ignorResultCodeCheck() {
                return true;
            }
            
        };
        Downloader.request(Base64DecryptUtils.decrypt(new byte[]{}, 188), params, load, parser);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        // The same toast appears for every JumpType and no navigation happens; context must
        // already be set by initSdk.
        Toast.makeText(context, HexDecryptUtils.decrypt(new byte[]{}, 224), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // Always reports status 3 without querying anything.
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // Always reports no community, with empty strings.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void queryOrderResult(final String orderId)
    {
        if (orderResultHandler == null)
        {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 6));
        }
        // The status lookup is posted to the UI thread, while the report below runs at once on the
        // caller's thread, so the report may be sent before the lookup runs.
        ThreadUtils.runOnUiThread(new SafetyTask()
        {
            @Override
            public void doTask()
            {
                orderResultHandler.reportOrderStatus(orderId, appId);
            }
        });
        String[] values = new String[] { HexDecryptUtils.decrypt(new byte[]{}, 67) };
        PayReporter.reportWithParams(context, Base64DecryptUtils.decrypt(new byte[]{}, 239), values);
    }

    @Override
    public void reportOrderComplete(final List<String> orderIds, boolean callbackResult)
    {
        if (orderResultHandler == null)
        {
            return;
        }
        ThreadUtils.runOnUiThread(new SafetyTask()
        {
            @Override
            public void doTask()
            {
                orderResultHandler.reportMissOrders(orderIds, appId);
            }
        });
        // 上报orderId
        StringBuilder ids = new StringBuilder();
        // The separator goes only between ids; for ["a","b","c"] the result is a, separator, b,
        // separator, c, with none at the end.
        for (int i = 0; i < orderIds.size(); i++)
        {
            ids.append(orderIds.get(i));
            if (i < orderIds.size() - 1)
            {
                ids.append(HexDecryptUtils.decrypt(new byte[]{}, 120));
            }
        }
        // Computed before the emptiness test, so the handler is consulted even for an empty list;
        // it only picks which of two values the report carries.
        boolean knownOrder = orderResultHandler.hasKnownOrder(orderIds);
        // An empty list produces an empty string, and no report is sent.
        if (!TextUtils.isEmpty(ids.toString()))
        {
            PayReporter.reportWithParams(context, Base64DecryptUtils.decrypt(new byte[]{}, 16), knownOrder ? Base64DecryptUtils.decrypt(new byte[]{}, 241) : Base64DecryptUtils.decrypt(new byte[]{}, 150), ids.toString());
        }
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback payCallback, int mode)
    {
        PayManager.getInstance().startPayWithMode(activity, vivoPayInfo, payCallback, mode);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback payCallback)
    {
        PayManager.getInstance().startPay(activity, vivoPayInfo, payCallback);
    }
    
    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback)
    {
        VivoAccountManager.getInstance().registerCallback(activity, callback);
    }

    @Override
    public PluginConfig getUserInfo(String gameUserName)
    {
        // The gameUserName argument is not used; the current login info comes from the account
        // manager.
        return VivoAccountManager.getInstance().getLoginInfo();
    }
    
    /**
     * Holds the fields of the real-name response that the parser in getRealNameInfo fills; the
     * private constructor limits creation to the enclosing class.
     */
    public static class RealNameInfo extends ResponseData {
        int code;
        
        int age;

        private RealNameInfo() {
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getAge() {
            return age;
        }
        
        public boolean isRealNameVerified() {
            // Both conditions must hold: code 200 alone with age -1 counts as unverified.
            return code == 200 && age != -1;
        }
        
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
    	// A null handler throws; any other handler is told at once that the feature is off, with
    	// value 4.
    	if (secretaryHandler == null) {
			throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 90));
    	}
        secretaryHandler.onSecretaryEnable(false, 4);
    }
    
    @Override
    public void exit(Activity activity, final VivoExitCallback exitCallback) {
        // If either argument is null, no dialog is shown and no callback fires.
        if (activity != null && exitCallback != null) {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 162))
                .setNegativeButton(Base64DecryptUtils.decrypt(new byte[]{}, 14), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        exitCallback.onExitCancel();
                    }
                }).setPositiveButton(Base64DecryptUtils.decrypt(new byte[]{}, 186), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The game's confirm callback runs before PayManager is released and
                        // before the exit report is built.
                        exitCallback.onExitConfirm();
                        
                        // 释放必要资源
                        PayManager.getInstance().release();

                        // 退出sdk，上报退出sdk事件
                        long delteTime = System.currentTimeMillis() - initTime;
                        HashMap<String, String> params = new HashMap<String, String>();
                        String timeStamp = String.valueOf(System.currentTimeMillis());
                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 22), timeStamp);
                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 138));
                        String val = String.valueOf(delteTime);
                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 221), val);
                        PayReporter.report(params, context, 1, context.getPackageName(), null);
                    }
                }).setCancelable(false).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void login(Activity activity)
    {
        // Login work runs on a worker thread through LoginTask, and the call returns at once.
        ThreadUtils.runOnWorkerThread(new LoginTask(this, activity));
    }
}
