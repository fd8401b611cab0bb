/*
 * Task that passes the loaded client, the context, the app id, the config parameters and both init
 * callbacks to the manager's client loader.
 */
package com.vivo.unionsdk.client2;

import com.vivo.unionsdk.utils.SafetyTask;

/** Runs the ready client's initSdk, then the calls queued while it loaded. */
class UiInitRunnable extends SafetyTask {
    final LoadCallbackImpl loadCallback;
    final InitFinishedCallback initCallback;

    UiInitRunnable(LoadCallbackImpl loadCallback, InitFinishedCallback initCallback) {
        this.loadCallback = loadCallback;
        this.initCallback = initCallback;
    }

    @Override
    public void doTask() {
        // All inputs are read when the task runs, not when it is built, so values set on
        // loadCallback in between are the ones used.
        SdkClientManager manager = loadCallback.manager;
        SdkClientManager.getClientLoader(manager).init(SdkClientManager.getRealClient(manager), loadCallback.context,
                loadCallback.appId, SdkClientManager.getConfigParams(manager), initCallback, loadCallback.info.getInitCallback());
    }
}
