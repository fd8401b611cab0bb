/*
 * Runs an SdkProviderImpl, initialised fresh in setUp, through sign-in, web pay, a real-name query
 * and exit. Results are injected through the singletons the client listens to:
 * VivoAccountManager.onLoginResult and PayManager. Each callback appends a line to events, so the
 * assertions check both content and order. waitFor polls the main looper for results that arrive
 * later, such as the real-name failure.
 */
package com.vivo.unionsdk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.vivo.sdkplugin.data.PluginConfig;
import com.vivo.unionsdk.n.PayManager;
import com.vivo.unionsdk.core.VivoAccountManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The degraded client (no store app): web sign-in results, web pay, real name and exit. */
@RunWith(RobolectricTestRunner.class)
public class WebClientTest {
    private final List<String> events = new ArrayList<>();
    private final List<String> inits = new ArrayList<>();
    private SdkProviderImpl client;
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        client = new SdkProviderImpl();
        client.initSdk(app, "shell-app", new HashMap<String, String>(), new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                inits.add("init");
            }
        }, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls up to 200 rounds of 10 ms, about two seconds, and returns as soon as the list reaches
     * the wanted size. On timeout the caller's assertion fails.
     */
    private static void waitFor(List<String> events, int size) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void signInResultsReachTheAccountCallback() {
        client.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String token) {
                events.add("login " + name + openId + token);
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout " + code);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        });
        client.login(activity);
        PluginConfig account = new PluginConfig();
        account.setOpenId("open-1");
        // Code 0 with an account gives the login event. The expected "login nullnullopen-1" shows
        // that name and openId arrive null and "open-1" arrives as the third argument.
        VivoAccountManager.getInstance().onLoginResult(0, account, -1);
        // Code 2 becomes a logout carrying the last argument, 7. Code 1 below becomes a cancel.
        VivoAccountManager.getInstance().onLoginResult(2, null, 7);
        VivoAccountManager.getInstance().onLoginResult(1, null, -1);
        // Idling delivers the three posted results in the order they were reported.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[login nullnullopen-1, logout 7, cancel]", events.toString());
    }

    @Test
    public void webPayResultReachesThePayCallback() {
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo("cp-9").setOrderAmount("100").build();
        final OrderResultInfo[] result = new OrderResultInfo[1];
        client.payV2(activity, info, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                events.add("pay " + code);
                result[0] = orderResultInfo;
            }
        });
        // payV2 marks PayManager as paying until finishPay runs.
        assertTrue(PayManager.getInstance().isPaying());
        PayManager.getInstance().setPayResult(0, "cp-9", "trans-1");
        // finishPay hands the stored result to the callback before returning, since no idle comes
        // between it and the assertion. It also clears the paying flag checked at the end.
        PayManager.getInstance().finishPay(activity);
        assertEquals("[pay 0]", events.toString());
        assertEquals("cp-9", result[0].getCpOrderNumber());
        assertEquals("trans-1", result[0].getTransNo());
        assertFalse(PayManager.getInstance().isPaying());
    }

    @Test
    public void realNameQueryFailsWithoutTheServerAndExitAsksFirst() throws InterruptedException {
        client.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                events.add("real name " + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                events.add("real name failed");
            }
        });
        // With no server, the real-name query fails only after a while, so the test polls for it.
        waitFor(events, 1);
        assertEquals("[real name failed]", events.toString());

        client.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                events.add("stay");
            }

            @Override
            public void onExitConfirm() {
                events.add("exit");
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button maps to onExitCancel. Its "stay" event lands at index 1 because
        // index 0 holds the real-name failure.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("stay", events.get(1));
    }
}
