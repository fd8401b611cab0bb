/*
 * Shows two plug-in dialogs in a Robolectric activity. NoticeDialog with an empty map is expected
 * to put up its ErrorDialog with a wired right button. ConfirmPayDialog is expected to close when
 * its right button is clicked. A later onPluginPay on UnionSdkController must then reach payV2 of
 * the client registered with SdkClientManager, with the activity and the pay info as its first two
 * arguments.
 */
package com.vivo.sdkplugin.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.core.UnionSdkController;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void noticeShowsAnErrorDialogWithItsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new NoticeDialog(activity, new HashMap<String, String>()).showDialog();

        // getLatestDialog returns the most recently shown dialog, so the dialog showDialog put up
        // must be an ErrorDialog rather than the NoticeDialog itself.
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoticeDialog.ErrorDialog);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.contentLayout.getRightButton().hasOnClickListeners());
    }

    @Test
    public void confirmHandsThePayInfoToTheClient() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object[]> payCalls = new ArrayList<>();
        // A dynamic proxy stands in for ISdkClient. Every method returns null, and only payV2
        // calls have their argument arrays recorded.
        ISdkClient client = (ISdkClient) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ISdkClient.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("payV2")) {
                        payCalls.add(args);
                    }
                    return null;
                });
        // Initialising the client loader with the proxy makes it the client that the pay request
        // below reaches.
        SdkClientManager.getClientLoader(SdkClientManager.getInstance())
                .init(client, RuntimeEnvironment.getApplication(), "app-1", new HashMap<String, String>(), null, null);

        PaymentDialog.ConfirmPayDialog dialog = new PaymentDialog.ConfirmPayDialog(activity);
        dialog.show();
        View confirm = dialog.contentLayout.getRightButton();
        assertTrue(dialog.contentLayout.getLeftButton().hasOnClickListeners());
        confirm.performClick();
        assertFalse(dialog.isShowing());

        // the store app answers the pay request with the order
        VivoPayInfo payInfo = new VivoPayInfo.Builder().setCpOrderNo("cp-1").setOrderAmount("100").build();
        UnionSdkController.getInstance().onPluginPay(payInfo);
        // Idling runs work that onPluginPay posted, so payV2 has been called before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, payCalls.size());
        // assertSame requires the very activity that showed the dialog and the very VivoPayInfo
        // instance, not equal copies.
        assertSame(activity, payCalls.get(0)[0]);
        assertSame(payInfo, payCalls.get(0)[1]);
    }
}
