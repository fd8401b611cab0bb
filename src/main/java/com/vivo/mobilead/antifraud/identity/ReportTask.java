/*
 * Sends one report request for a DeviceIdManager.RequestState. It first refreshes the state's
 * token and app id from their sources, when present. It then posts the token bytes with a config
 * built from the app id, channel and version, and the state's callback receives the reply.
 */
package com.vivo.mobilead.antifraud.identity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.net.HttpClient;
import com.vivo.mobilead.antifraud.net.RequestConfig;
import com.vivo.mobilead.antifraud.task.BaseTask;

final class ReportTask extends BaseTask {
    private com.vivo.mobilead.antifraud.identity.DeviceIdManager.RequestState requestState;

    // The last three arguments are ignored; fixed values are passed to the base task
    public ReportTask(com.vivo.mobilead.antifraud.identity.DeviceIdManager.RequestState requestState, boolean sticky, int priority, boolean delayed, long delayMillis, boolean repeating) {
        super(sticky, priority, false, 0L, false);
        this.requestState = requestState;
    }

    @Override
    public final void run() {
        try {
            if (com.vivo.mobilead.antifraud.identity.DeviceIdManager.RequestState.getFlagKeySource(this.requestState) != null) {
                com.vivo.mobilead.antifraud.identity.DeviceIdManager.RequestState.setToken(this.requestState, com.vivo.mobilead.antifraud.identity.DeviceIdManager.RequestState.getFlagKeySource(this.requestState).getFlagKey());
            }
            if (com.vivo.mobilead.antifraud.identity.DeviceIdManager.RequestState.getAppIdSource(this.requestState) != null) {
                com.vivo.mobilead.antifraud.identity.DeviceIdManager.RequestState.setAppId(this.requestState, com.vivo.mobilead.antifraud.identity.DeviceIdManager.RequestState.getAppIdSource(this.requestState).getAppId());
            }
            RequestConfig request = RequestConfig.create(com.vivo.mobilead.antifraud.identity.DeviceIdManager.RequestState.getAppId(this.requestState), VivoAntiFraud.option.getChannel(), VivoAntiFraud.option.getVersion());
            // A null token throws here; the catch below swallows it, so no request is sent and the
            // callback is not invoked.
            boolean hasMarker = com.vivo.mobilead.antifraud.identity.DeviceIdManager.RequestState.getToken(this.requestState).contains(Base64DecryptUtils.decrypt(new byte[]{}, 77));
            // The body is encoded with a named charset; the marker flag and the state's callback
            // go with it to the post.
            new HttpClient().setConfig(request).post(com.vivo.mobilead.antifraud.identity.DeviceIdManager.RequestState.getToken(this.requestState).getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 121)), hasMarker, null, requestState.task);
        } catch (Exception e) {}
    }
}
