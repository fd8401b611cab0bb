/*
 * Runs a payment-based verification step. showDialog reads a type value from params and shows
 * either a link dialog or a pay-confirmation dialog, reporting the choice; when the type matches
 * neither, it closes and reports failure. A shared OnCancelListener closes this host whenever the
 * child dialog is cancelled. The cancel, back and payment-result paths report to
 * PluginAuthenticator as success or numeric failure codes. The child is kept in a field so that
 * onShow can reset its click guard.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.pay.PayCallback;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.core.PluginAuthenticator;
import com.vivo.unionsdk.core.UnionSdkController;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.ui.SdkDialog;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PaymentDialog extends SdkDialog {

    /**
     * Child dialog chosen in showDialog; it is null until then, so onShow checks it.
     */
    private BaseDialog dialog;

    public PaymentDialog(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * Passes enter as a one-element parameter array.
     */
    public static void reportEvent(Context context, String key, String enter) {
        PayReporter.reportWithParams(context, key, new String[]{enter});
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onShow() {
        super.onShow();
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 221));
        if (dialog != null) {
            dialog.resetClicked();
        }

        // When this params entry equals a fixed value, the host closes at once and reports failure
        // code 102.
        if (TextUtils.equals(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 230)),
                Base64DecryptUtils.decrypt(new byte[]{}, 214))) {
            close();
            PluginAuthenticator.getInstance().onAuthenticFailed(102);
        }
    }

    @Override
    public void showDialog() {
        super.showDialog();
        String type = params.get(HexDecryptUtils.decrypt(new byte[]{}, 191));
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 194) + type);

        // selects the dialog to show by the type value
        String typeValue = String.valueOf(type);
        // The hash test is only a pre-filter; equals still decides, so only an exact match gives
        // index 0 or 1. A missing type becomes the string "null" through String.valueOf, matches
        // neither, and falls to -1.
        int hashCode = typeValue.hashCode();
        int index;
        if (hashCode != 49) {
            if (hashCode == 50 && typeValue.equals(Base64DecryptUtils.decrypt(new byte[]{}, 25))) {
                index = 1;
            } else {
                index = -1;
            }
        } else if (typeValue.equals(HexDecryptUtils.decrypt(new byte[]{}, 67))) {
            index = 0;
        } else {
            index = -1;
        }

        if (index == 0) {
            PayReporter.reportWithParams(activity, Base64DecryptUtils.decrypt(new byte[]{}, 232), new String[0]);
            dialog = new LinkDialog(activity);
        } else if (index == 1) {
            PayReporter.reportWithParams(activity, HexDecryptUtils.decrypt(new byte[]{}, 215), new String[0]);
            dialog = new ConfirmPayDialog(activity);
        } else {
            // On a first call dialog is still null here, so the show block below is skipped.
            close();
            PluginAuthenticator.getInstance().onAuthenticFailed(107);
        }

        if (null != dialog) {
            // Any cancel of the child, whether from a button, a back press or the payment
            // callback, closes the host as well.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    close();
                }
            });
            dialog.show();
        }

    }

    @Override
    public boolean canDismiss() {
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 61),
                HexDecryptUtils.decrypt(new byte[]{}, 81));
        // Logs, then defers to the base decision.
        return super.canDismiss();
    }

    /**
     * Offers to open a fixed address in the browser or to give up; giving up or pressing back
     * reports failure code 101.
     */
    public static class LinkDialog extends BaseDialog {

        public LinkDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(Base64DecryptUtils.decrypt(new byte[]{}, 94));
            setContentText(Base64DecryptUtils.decrypt(new byte[]{}, 88));
            setRightButtonText(Base64DecryptUtils.decrypt(new byte[]{}, 225)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked guard stops repeated reports and browser launches.
                    // PaymentDialog.onShow clears it when the host is shown again, so the button
                    // acts once per showing.
                    if (clicked) {
                        // has clicked, just return
                        return;
                    }

                    clicked = true;
                    reportEvent(LinkDialog.this.getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 154),
                            HexDecryptUtils.decrypt(new byte[]{}, 167));
                    // The host context is cast to Activity, so the dialog must be built with an
                    // Activity, as PaymentDialog does.
                    Helpers.openByBrowser((Activity) getHostContext(), Base64DecryptUtils.decrypt(new byte[]{}, 39));
                }
            });
            setLeftButtonText(HexDecryptUtils.decrypt(new byte[]{}, 48)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(LinkDialog.this.getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 184),
                            HexDecryptUtils.decrypt(new byte[]{}, 165));
                    PluginAuthenticator.getInstance().onAuthenticFailed(101);
                    // Uses cancel rather than dismiss, so the host's cancel listener closes it
                    // too.
                    cancel();
                }
            });
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 207));
        }

        @Override
        public void onBackPressed() {
            // The default back handling cancels a cancelable dialog, firing the same listener,
            // before the failure is reported.
            super.onBackPressed();
            reportEvent(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 149),
                    HexDecryptUtils.decrypt(new byte[]{}, 59));
            PluginAuthenticator.getInstance().onAuthenticFailed(101);
        }
    }

    /**
     * Asks the user to confirm a payment. Confirming starts an asynchronous pay request; declining
     * or pressing back reports failure code 106.
     */
    public static class ConfirmPayDialog extends BaseDialog {

        public ConfirmPayDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(Base64DecryptUtils.decrypt(new byte[]{}, 181));
            setContentText(Base64DecryptUtils.decrypt(new byte[]{}, 255));
            setRightButtonText(HexDecryptUtils.decrypt(new byte[]{}, 5)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaymentDialog.reportEvent(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 66),
                            Base64DecryptUtils.decrypt(new byte[]{}, 192));
                    // confirm pay

                    dismiss();

                    // dismiss, unlike cancel, does not fire the cancel listener, so the host stays
                    // open until the payment callbacks cancel this dialog.
                    PayRequest request = new PayRequest();
                    // The request params come from PluginAuthenticator's result map.
                    request.setParams(PluginAuthenticator.getInstance().getResultMap());

                    // The dialog context's package name goes with the request, and the payment
                    // info arrives through the callback.
                    UnionSdkController.getInstance().bindPluginB(request, new PayCallback() {
                        @Override
                        public void onPayInfo(VivoPayInfo payInfo) {
                            // Without payment info, report code 105 and cancel, which also closes
                            // the host.
                            if (payInfo == null) {

                                PluginAuthenticator.getInstance().onAuthenticFailed(105);

                                ConfirmPayDialog.this.cancel();

                                return;
                            }

                            final Activity activity = (Activity) ConfirmPayDialog.this.getHostContext();
                            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(
                                    new byte[]{}, 240));

                            // Pays through the proxy client with the host Activity; the result
                            // arrives later in the callback.
                            SdkClientManager.getInstance().getProxyClient()
                                    .payV2(activity, payInfo, new VivoPayCallback() {

                                        @Override
                                        public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                                            // Code 0 counts as success. Any other code is passed
                                            // on unchanged as the failure code, so a result of 3
                                            // gives onAuthenticFailed(3).
                                            if (code == 0) {
                                                PluginAuthenticator.getInstance().onVerifySuccess();
                                            } else {
                                                PluginAuthenticator.getInstance().onAuthenticFailed(code);
                                            }
                                            // Cancels in both branches so that the host closes
                                            // after the outcome is reported.
                                            ConfirmPayDialog.this.cancel();
                                        }
                                    });
                        }
                    }, getContext().getPackageName());
                }
            });
            setLeftButtonText(HexDecryptUtils.decrypt(new byte[]{}, 237)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaymentDialog.reportEvent(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 46),
                            HexDecryptUtils.decrypt(new byte[]{}, 0));
                    // cancel pay
                    cancel();
                    // Here the dialog is cancelled before the failure is reported; the back path
                    // reports after the default handling.
                    PluginAuthenticator.getInstance().onAuthenticFailed(106);
                }
            });
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 172));
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            PaymentDialog.reportEvent(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 245),
                    HexDecryptUtils.decrypt(new byte[]{}, 122));
            PluginAuthenticator.getInstance().onAuthenticFailed(106);
        }
    }
}
