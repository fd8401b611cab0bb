/*
 * Starts the full client that ClientPolicyImpl creates when a store package is installed, with the
 * test's Recorder bound as the store app's service. start resets the UnionSdkController singleton,
 * installs the package at a chosen version, binds the Recorder, creates and initialises the
 * client, then idles so the connection settles. Commands the SDK sends land in Recorder.commands
 * as "key json". The store app's replies are played by calling the AIDL callbacks the SDK
 * registered, and events shows what reached the app's callbacks. PayFlowTest reuses Recorder.
 */
package com.vivo.unionsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * With a store app installed, the full client works through the controller: commands go to the
 * store app's service over the AIDL, and its replies come back through the AIDL callbacks. The
 * service here is the test's own recorder (the store app is outside the project).
 */
@RunWith(RobolectricTestRunner.class)
public class StoreAppClientTest {
    private final List<String> events = new ArrayList<>();
    private final Recorder service = new Recorder();
    private Application app;
    private Activity activity;

    /** Records what the SDK sends to the store app's service and keeps the callbacks it registers. */
    public static class Recorder extends ExecuteServiceAIDL.Stub {
        /**
         * Public so PayFlowTest can alias the same list.
         */
        public final List<String> commands = new ArrayList<>();
        /** What the service answers to an ability check. */
        public boolean ability = true;
        /**
         * Hold the callbacks last passed to registerCallBack and stay null until then. Tests call
         * them directly to play the store app's reply.
         */
        IAccountCallBack account;
        IPayAndRechargeCallBack pay;

        @Override
        public void registerCallBack(String pkg, IAccountCallBack account, IPayAndRechargeCallBack pay, int orientation, ISinglePayCallBack single) {
            this.account = account;
            this.pay = pay;
        }

        @Override
        public void registerClient(IClient client, String pkg, int clientType, int orientation, int version) {
        }

        @Override
        public void registerProcessDeath(IBinder token, String pkg) {
        }

        @Override
        public void doCommand(String key, String json, String pkg, int version) {
            // The "key json" shape is what find and PayFlowTest's substring(6) depend on.
            commands.add(key + " " + json);
        }

        @Override
        public boolean checkApkAbility(String key, String a, String b) {
            // Gives the same answer for every key and argument.
            return ability;
        }

        /**
         * Returns the json of the first command whose key matches exactly, or null if none does.
         * For key "1", the prefix "1 " matches "1 {...}" but not "10 {...}".
         */
        String find(String key) {
            for (String command : commands) {
                if (command.startsWith(key + " ")) {
                    return command.substring(key.length() + 1);
                }
            }
            return null;
        }
    }

    private ISdkClient start(int storeVersion) {
        app = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer("vivo");
        // Clearing the static instance makes each start build a new controller instead of reusing
        // one left by an earlier test.
        ReflectionHelpers.setStaticField(UnionSdkController.class, "instance", null);
        // The store app's package name is a hidden string, which reads as "" in this build.
        PackageInfo store = new PackageInfo();
        // Using the policy's own storePackage field makes the installed package the one
        // createClient looks for.
        store.packageName = ClientPolicyImpl.storePackage;
        // The caller picks the version: the sign-in test uses 500, the missing-order test 5400.
        store.versionCode = storeVersion;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), service);
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The client type depends on the installed store package; the sign-in test expects an
        // SdkDelegateClient.
        ISdkClient client = new ClientPolicyImpl().createClient(app, "", new SparseArray<com.vivo.unionsdk.open.shared.ActivityInfo>(), 0);
        VivoConfigInfo config = new VivoConfigInfo();
        config.setAppType(0);
        Map<String, String> map = new HashMap<>();
        // The config is carried into initSdk only through the entries written into this map.
        config.appendToMap(map);
        client.initSdk(app, "shell-app", map, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
            }
        }, null);
        // Idling lets binding and callback registration finish, so service.account and service.pay
        // are set before the tests use them.
        idle();
        return client;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void signInAndPayGoThroughTheStoreApp() throws Exception {
        ISdkClient client = start(500);
        assertTrue(client instanceof com.vivo.unionsdk.client.SdkDelegateClient);

        client.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String authToken) {
                events.add("login " + openId + " " + authToken);
            }

            @Override
            public void onVivoAccountLogout(int code) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
            }
        });
        client.login(activity);
        idle();
        // Login goes out as command "1", and its json carries jumpType "2".
        assertEquals("2", new JSONObject(service.find("1")).getString("jumpType"));
        // Called with ("open-7", "player", "token-7"), this yields "login open-7 player", so the
        // app's openId is "open-7" and its authToken is "player".
        service.account.loginResult("open-7", "player", "token-7");
        idle();
        assertEquals("[login open-7 player]", events.toString());

        VivoPayCallback payCallback = new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                events.add("pay " + code + " " + info.getTransNo());
            }
        };
        client.payV2(activity, new VivoPayInfo.Builder().build(), payCallback);
        // An empty VivoPayInfo fails at once with code -1 and a null trans number, with no idle
        // needed.
        assertEquals("pay -1 null", events.get(1));

        VivoPayInfo order = new VivoPayInfo.Builder().setCpOrderNo("cp-1").setOrderAmount("100").build();
        // Clearing the list makes find("1") return the pay command and not the earlier login
        // command.
        service.commands.clear();
        client.payV2(activity, order, payCallback);
        idle();
        JSONObject sent = new JSONObject(service.find("1"));
        assertEquals("27", sent.getString("jumpType"));
        // The amount "100" is sent as "1.00", so it is divided by 100 and written with two
        // decimals.
        assertEquals("1.00", sent.getString("orderAmount"));
        // A reply of "0" for the order's trans number ends in "pay 0" carrying that same trans
        // number.
        service.pay.payResult(order.getTransNo(), false, "0", null, null);
        idle();
        assertEquals("pay 0 " + order.getTransNo(), events.get(2));
    }

    @Test
    public void missingOrdersGoThroughTheMissOrderManager() throws Exception {
        ISdkClient client = start(5400);
        client.registerOrderResultEventHandler(app, new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orders) {
            }
        });
        client.queryOrderResult("o-1");
        client.reportOrderComplete(Arrays.asList("o-1", "o-2"), true);
        idle();
        // After both calls the service must have received a command under key 32 and, below, one
        // under key 33 that mentions "o-1". The message lists every recorded command if the check
        // fails.
        assertTrue(service.commands.toString(), service.find("32") != null);
        assertTrue(service.find("33").contains("o-1"));
    }
}
