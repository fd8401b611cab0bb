/*
 * Chooses a connection task, runs it and records the state it reports. start() sets state to 2 and
 * calls onCheckResult(true). That method replaces any earlier task with a RemoteServiceClient or a
 * LegacyUpdateTask, chosen by mode and an installed version code, and connects it. The task
 * answers through onConnectResult, which passes the status to applyState. applyState stores the
 * status, passes it to UnionSdkController, may show a toast and sends a report through
 * PayReporter.
 */
package com.vivo.unionsdk.remote;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.core.ConfigManager;
import com.vivo.unionsdk.core.UnionSdkController;
import com.vivo.unionsdk.intent.ClientEnvChecker;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class UpdateController implements BaseConnection.AuthenticListener {
    private String appKey;
    private Context context;
    private boolean useNewFlow = false;
    private int mode;
    private BaseConnection task;
    /**
     * Starts at 1; the value 2 marks a check in progress, and later values come from applyState.
     */
    private int state = 1;

    public UpdateController(Context context, String appKey, int mode) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.mode = mode;
    }

    public int getState() {
        return state;
    }

    public void start() {
        // A repeated start() while a check is in progress only logs and returns, so no second task
        // is created.
        if (state == 2) {
            LOG.w(HexDecryptUtils.decrypt(new byte[]{}, 206),
                    Base64DecryptUtils.decrypt(new byte[]{}, 243));
            return;
        }
        this.state = 2;
        this.onCheckResult(true);
    }

    public BaseConnection getTask() {
        return this.task;
    }

    private void applyState(int state) {
        this.state = state;
        UnionSdkController.getInstance().initialize(this.state);
        // The toast appears only for states 3 or 4, and only when Helpers.isVivoMobile() returns
        // false.
        if ((state == 3 || state == 4) && !Helpers.isVivoMobile()) {
            Toast.makeText(this.context,
                    ResourceStrings.getString(Base64DecryptUtils.decrypt(new byte[]{}, 139)), 0).show();
        }

        HashMap<String, String> extra = new HashMap<String, String>();
        extra.put(Base64DecryptUtils.decrypt(new byte[]{}, 52),
                HexDecryptUtils.decrypt(new byte[]{}, 194));
        // The report carries the stored state as text, so state 5 is sent as "5".
        extra.put(HexDecryptUtils.decrypt(new byte[]{}, 130), String.valueOf(this.state));

        PayReporter.report(extra, this.context, this.mode, this.context.getPackageName(), null);
    }

    public void onCheckResult(boolean enabled) {
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 249),
                HexDecryptUtils.decrypt(new byte[]{},
                        72) + enabled);
        // A disabled check skips connecting entirely and records state 5.
        if (!enabled) {
            applyState(5);
            return;
        }

        // Disconnects the previous task before it is replaced, so at most one connection stays
        // open.
        if (this.task != null) {
            this.task.disconnect();
        }

        // The service-based client is only used when the installed app is new enough for the mode.
        int installedForLogin =
                Helpers.getAppVersionCode(this.context,
                        Base64DecryptUtils.decrypt(new byte[]{}, 73));
        // A negative version code forces the legacy task. Otherwise mode 0 needs at least 9 and
        // mode 2 at least 600, so mode 2 with 599 is legacy. Any other mode uses the new flow once
        // the code is non-negative.
        if (installedForLogin < 0) {
            this.useNewFlow = false;
        } else {
            if (this.mode == 0 && installedForLogin < 9) {
                this.useNewFlow = false;
            } else if (this.mode == 2 && installedForLogin < 600) {
                this.useNewFlow = false;
            } else {
                this.useNewFlow = true;
            }
        }

        // For this one host package, a code below 600 forces the legacy task whatever the mode.
        if (this.context.getPackageName()
                .equals(HexDecryptUtils.decrypt(new byte[]{}, 215)) &&
                installedForLogin < 600) {
            this.useNewFlow = false;
        }
        if (this.useNewFlow) {
            task = new RemoteServiceClient(this.context, this.appKey, this.mode,
                    installedForLogin, this);
            ClientEnvChecker.startIfEnabled(this.context);
        } else {
            task = new LegacyUpdateTask(this.context, this.appKey, this.mode, this);
            ClientEnvChecker.startIfEnabled(this.context);
        }

        // The connection outcome returns through onConnectResult.
        this.task.connect();
    }

    @Override
    public void onConnectResult(int newStatus) {
        // A nonzero status drops the task and calls startLogin() before the state is applied.
        // Status 0 keeps the task and is still stored as the state.
        if (newStatus != 0) {
            this.task = null;
            ConfigManager.getInstance().startLogin();
        }
        this.applyState(newStatus);
    }
}
