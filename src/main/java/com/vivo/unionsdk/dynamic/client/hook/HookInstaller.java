package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Prepares the app for a plug-in client and then runs the given task on the UI thread. The built-in
 * client needs no hooks, so only the task runs.
 */
public class HookInstaller {
    public static void install(Context context, String hookConfig, SafetyTask onInstalled) {
        ThreadUtils.runOnUiThread(onInstalled);
    }
}
