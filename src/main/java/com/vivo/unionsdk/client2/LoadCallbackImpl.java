/*
 * Receives the client produced by ClientCreator and stores it on the manager as the real client,
 * with the creator's own client as the init client. It then records the load time into the
 * stability record begun in SdkClientManager.init, reports that record, and posts the
 * init-finished notification to the UI thread.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

class LoadCallbackImpl implements ClientCreator.ClientCallback {
    final SdkClientManager manager;
    final ClientCreator creator;
    final StabilityReporter.StabilityRecord stabilityRecord;
    final long startMillis;
    final Context context;
    final String appId;
    final VivoConfigInfo info;

    @Override
    public void onClientReady(ISdkClient client, int appType) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 70) + client.getClass().getClassLoader());
        SdkClientManager.setRealClient(this.manager, client);
        SdkClientManager.setInitClient(this.manager, this.creator.getClient());
        // loadMillis is measured from the start time taken in SdkClientManager.init, so it covers
        // the whole client request, not just this callback.
        this.stabilityRecord.loadMillis = System.currentTimeMillis() - this.startMillis;
        // Taken before reporting, so callbackMillis in InitFinishedCallback also counts the report
        // call, the hop to the UI thread and the caller's callback.
        long callbackStart = System.currentTimeMillis();
        StabilityReporter.report(this.context, appType, this.stabilityRecord);
        InitFinishedCallback initFinishedCallback = new InitFinishedCallback(this, callbackStart);
        ThreadUtils.runOnUiThread(new UiInitRunnable(this, initFinishedCallback));

    }

    public LoadCallbackImpl(SdkClientManager sdkClientManager, ClientCreator clientCreator, StabilityReporter.StabilityRecord stabilityRecord, long startMillis, Context context, String appId, VivoConfigInfo vivoConfigInfo) {
        this.manager = sdkClientManager;
        this.creator = clientCreator;
        this.stabilityRecord = stabilityRecord;
        this.startMillis = startMillis;
        this.context = context;
        this.appId = appId;
        this.info = vivoConfigInfo;
    }
}
