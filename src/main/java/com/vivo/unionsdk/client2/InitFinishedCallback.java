/*
 * Runs once the loaded client finishes initialising: it forwards the event to the caller's
 * callback stored on the manager, then writes into the shared stability record how long has passed
 * since callbackStart and logs the record.
 */
package com.vivo.unionsdk.client2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

class InitFinishedCallback implements SdkInitCallback {
    final long callbackStart;
    final LoadCallbackImpl loadCallback;

    @Override
    public void onInitFinished() {
        // The manager's callback is optional; when none was set, only the timing is recorded.
        if(SdkClientManager.getInitCallback(loadCallback.manager) != null) {
            SdkClientManager.getInitCallback(loadCallback.manager).onInitFinished();
        }

        loadCallback.stabilityRecord.callbackMillis = System.currentTimeMillis() - callbackStart;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 144) + loadCallback.stabilityRecord);
    }

    public InitFinishedCallback(LoadCallbackImpl loadCallbackImpl, long mCallbackStart) {
        this.loadCallback = loadCallbackImpl;
        this.callbackStart = mCallbackStart;
    }
}
