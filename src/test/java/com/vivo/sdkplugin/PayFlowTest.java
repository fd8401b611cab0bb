/*
 * Drives PluginAuthenticator.authenticate against a fake store-app service. connectStoreApp binds
 * a StoreAppClientTest.Recorder as the service, routes CommandClient through that connection and
 * clears the authenticator's guard. The Recorder's commands list shows what was submitted. Replies
 * are injected through CommandClient.onReceiveServerCommand, which ends the flow in the test's
 * AuthenticCallback. results records "ok" or "failed <code>" in order.
 */
package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.core.PluginAuthenticator;
import com.vivo.unionsdk.core.StoreAppClientTest;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.remote.RemoteServiceClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The plug-in pay authentication runs its steps (check the order, ask the store app for the ability,
 * submit the order) and ends by the store app's reply. The store app's service is the test's recorder.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
    private final List<String> results = new ArrayList<>();
    private final StoreAppClientTest.Recorder service = new StoreAppClientTest.Recorder();
    /**
     * An alias of the Recorder's own list, so the assertions read what doCommand recorded.
     */
    private final List<String> commands = service.commands;

    private final AuthenticCallback callback = new AuthenticCallback() {
        @Override
        public void verifyOk() {
            results.add("ok");
        }

        @Override
        public void verifyFailed(int code) {
            results.add("failed " + code);
        }
    };

    private Activity connectStoreApp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer("vivo");
        // Any bindService call is answered with the Recorder, so the connection built below
        // reaches it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), service);
        RemoteServiceClient connection = new RemoteServiceClient(app, "", 1, 5000, state -> { });
        connection.connect();
        // Idles 300 ms of main-looper time so the bind completes before the connection is handed
        // to CommandClient.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        CommandClient.getInstance().init(app);
        // From here on CommandClient sends through this connection, which is how the Recorder's
        // doCommand sees the order.
        CommandClient.getInstance().onInvokerChanged(connection);
        PluginAuthenticator.getInstance().setClientId("app-1");
        // the authenticator is one per process; its 1 s guard against a second start was posted in another test
        ReflectionHelpers.setField(PluginAuthenticator.getInstance(), "authenticating", false);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void orderIsCheckedThenSubmittedAndTheStoreAppReplyEndsIt() throws Exception {
        Activity activity = connectStoreApp();
        PluginAuthenticator.getInstance().authenticate(callback, activity,
                "{\"orderNo\":\"o-1\",\"amount\":\"100\",\"signature\":\"sig\"}");
        assertEquals(1, commands.size());
        // The Recorder stores each command as key, space, json. "50202 " is five digits plus a
        // space, so substring(6) below leaves only the json.
        assertTrue(commands.get(0).startsWith("50202 "));
        // the parameter names are hidden strings, so the order's fields share one key here
        assertEquals("sig", new JSONObject(commands.get(0).substring(6)).getString(""));
        // Submitting alone ends nothing: the callback stays silent until the store app replies.
        assertEquals("[]", results.toString());

        // A reply of "0" under the empty key ends in verifyOk. The second test's "-3" ends in
        // verifyFailed(-3).
        CommandClient.getInstance().onReceiveServerCommand(50202, "{\"\":\"0\"}", true);
        assertEquals("[ok]", results.toString());
    }

    @Test
    public void storeAppWithoutTheAbilityIsOpenedAndAFailedSubmitEndsWithItsCode() throws Exception {
        service.ability = false;
        Activity activity = connectStoreApp();
        String order = "{\"orderNo\":\"o-1\",\"amount\":\"100\",\"signature\":\"sig\"}";
        PluginAuthenticator.getInstance().authenticate(callback, activity, order);
        // When the ability check answers false, nothing is submitted and the activity starts
        // another page instead.
        assertTrue(commands.isEmpty());
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName(), jump.getPackage());

        service.ability = true;
        // The first authenticate left the guard set, so it is cleared by hand; otherwise the retry
        // would be refused.
        ReflectionHelpers.setField(PluginAuthenticator.getInstance(), "authenticating", false);
        PluginAuthenticator.getInstance().authenticate(callback, activity, order);
        CommandClient.getInstance().onReceiveServerCommand(50202, "{\"\":\"-3\"}", true);
        assertEquals("[failed -3]", results.toString());
    }
}
