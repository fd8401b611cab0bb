/*
 * Adapts BasePayment to the vivo union SDK: init, pay, the pause, resume, activity-result and
 * new-intent hooks and user info reporting are native methods of one VivoPayment. Its public
 * fields hold the shared state: the current order, paying and finished flags, an int state, an
 * SdkManager and a one-thread scheduler. Every helper class in this package reaches that instance,
 * directly or through another helper, so they all share these fields. payOrder must hold an order
 * before a PayInfo is built, because PayInfo copies the order number, price and user text from it
 * when constructed.
 */
package com.vivo.pay;

import result.LogWriter;
import result.ResultInfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.util.zKCHeYP;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ads.runtime.AdManager;
import com.welbeRo.ifmsQZIV.session.PaySdk2;
import com.welbeRo.ifmsQZIV.session.SessionConfig;
import com.game.channel.base.BasePayment;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import action.ActionListener;

import core.PayParams;
import core.SdkManager;

import callback.PayResultCallback;

public class VivoPayment extends BasePayment {
    public final int requestCode = 107;
    /**
     * Key and secret are computed once per VivoPayment as its fields initialise, before any
     * constructor body runs, and never change afterwards.
     */
    public final String sdkKey = HexDecryptUtils.decrypt(new byte[]{}, 178);
    public final String sdkSecret = HexDecryptUtils.decrypt(new byte[]{}, 141);
    public final int retryCount = 3;
    /**
     * Despite its name this is a PayParams, not the inner PayInfo type, and it stays null until
     * assigned.
     */
    public PayParams payInfo;
    public final String feeFileName = Base64DecryptUtils.decrypt(new byte[]{}, 253);
    /**
     * A boxed Boolean rather than a primitive, initialised to false.
     */
    public Boolean enabled = false;
    /**
     * Null until an order is assigned; the PayInfo constructor dereferences it, so building a
     * PayInfo first throws NullPointerException.
     */
    public SessionConfig payOrder = null;
    public int state = 0;
    /**
     * Both flags start false as unset primitive fields.
     */
    public boolean paying;
    public boolean finished;
    public SdkManager sdkManager = new SdkManager();
    /**
     * A pool of one thread, so scheduled tasks run one after another and never overlap each other.
     */
    public ScheduledExecutorService scheduler= Executors.newScheduledThreadPool(1);

    /**
     * Each anonymous listener here is an inner class of this VivoPayment, so its native methods
     * can reach this instance's fields.
     */
    public AdManager.ResultListener resultCallback = new AdManager.ResultListener() {
        static {
            // Binds the native methods of this class
            zKCHeYP.classes3Init0(977);
        }

        @Override
        public native void onResult(int result);
    };

    public ActionListener loginCallback = new ActionListener() {
        static {
            // Binds the native methods of this class
            zKCHeYP.classes3Init0(226);
        }

        @Override
        public native void O0Oooo();

        @Override
        public native void oOOO0o0();
    };

    /**
     * Receives a result code together with an OrderResultInfo from the vivo SDK.
     */
    public VivoPayCallback payCallback = new VivoPayCallback() {
        static {
            // Binds the native methods of this class
            zKCHeYP.classes3Init0(575);
        }

        @Override
        public native void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo);
    };

    public PayResultCallback payResultCallback = new PayResultCallback() {
        static {
            // Binds the native methods of this class
            zKCHeYP.classes3Init0(72);
        }

        @Override
        public native void O0Oooo(LogWriter writer, ResultInfo info);
    };

    static {
        // Binds the native methods of this class
        zKCHeYP.classes3Init0(294);
    }

    public final native void O0OOOOoo();

    public final native void O0OOooOO();

    public final native void O0o0o();

    public final native void OO0O0o0();

    public final native void OOOOOO0(String message);

    public final native String OOOoO(Context context);

    public final native boolean OOo0OOOO(Context context);

    public final native void OOoo();

    @Override
    public native String getFeeInfoFileName();

    @Override
    public native int getPayAttribute();

    @Override
    public native int getPayType();

    @Override
    public native boolean init(Context context);

    public final native void o0O0Ooo();

    public final native String o0o0();

    public final native void oOOO0O0();

    public final native void oOOoOO();

    @Override
    public native void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    @Override
    public native void onNewIntent(Intent intent);

    @Override
    public native void onPause(Activity activity);

    @Override
    public native void onPayFinish(SessionConfig order);

    @Override
    public native void onResume(Activity activity);

    public final native void ooO0oo();

    public native void ooo0o0(String text, int value);

    public final native void ooo0o0oo(boolean flag, int code);

    public final native String oooooO0();

    @Override
    public native void pay(Activity activity, SessionConfig order);

    @Override
    public native void reportUserGameInfo(String userId, String userName, int userLevel, String serverId,
            String serverName, String roleId, int roleLevel, int vipLevel, String extra);

    /**
     * Snapshot of one payment request; as an inner class it can only be created through an
     * existing VivoPayment, whose payOrder and user text it reads.
     */
    public class PayInfo {
        public String orderNo;
        public String orderDesc;
        public double amount;
        public String amountText;
        /**
         * These three credentials are worked out anew for every PayInfo, each decrypted and then
         * passed through PaySdk2's decode.
         */
        public String appKey = PaySdk2.getInstance().decode(Base64DecryptUtils.decrypt(new byte[]{}, 44));
        public String appSecret = PaySdk2.getInstance().decode(HexDecryptUtils.decrypt(new byte[]{}, 81));
        public String appToken = PaySdk2.getInstance().decode(HexDecryptUtils.decrypt(new byte[]{}, 32));
        public String userInfo;
        public String callbackUrl;
        public ProgressDialog progressDialog;
        public String errorMessage;

        static {
            // Binds the native methods of this class
            zKCHeYP.classes3Init0(154);
        }

        public PayInfo() {
            // oooooO0 must not return null here, since length() is called on its result straight
            // away.
            this.userInfo = VivoPayment.this.oooooO0();
            // Long values are cut down to 60 characters
            if (this.userInfo.length() >= 64) {
                // A value of 64 characters keeps its first 60; one of 62 characters is kept whole,
                // because only lengths of 64 or more are cut.
                this.userInfo = this.userInfo.substring(0, 60);
            }

            // The int price is turned into text by oOOO0o0 and then parsed, so that text must be a
            // valid number or parseDouble throws NumberFormatException.
            this.amount = Double.parseDouble(this.oOOO0o0(VivoPayment.this.payOrder.getPrice()));
            // Keeps the raw int as text apart from the converted amount, so a price of 600 gives
            // "600".
            this.amountText = "" + VivoPayment.this.payOrder.getPrice();
            this.orderNo = VivoPayment.this.payOrder.getOrderNo();
            // The description reuses the order number; no separate description is read from the
            // order.
            this.orderDesc = VivoPayment.this.payOrder.getOrderNo();
            // Both start null in every new PayInfo.
            this.callbackUrl = null;
            this.errorMessage = null;
        }

        public native void oO0ooo();

        public final native String oOOO0o0(int price);
    }
}
