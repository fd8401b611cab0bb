/*
 * Keeps one app-wide channel string, caches it, and passes it or a follow-up request result to
 * queued callbacks on the main thread. init must run first: it loads the cached channel or starts
 * an async read. fetchChannelInfo starts a network read. Both reads report to onReadResult, which
 * accepts only the first result after channelReady is cleared. It saves and reports that result,
 * then calls requestChannelInfo if callbacks are waiting. The flags channelReady, requesting and
 * channelStatus are shared across these paths and the request callback.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.DeviceInfoHelper;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientInfo;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoManager implements ChannelInfoCallback {
    private Context context;
    private String channelInfo = null;
    /**
     * True once a channel value is settled from the cache or a read; while it is true, later read
     * results are ignored.
     */
    private AtomicBoolean channelReady = new AtomicBoolean(false);
    /**
     * Set while a network read is in flight, so fetchChannelInfo does not start a second one.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * 0 by default or after an unrecognised result code, 1 after result code 1 (also stored
     * through DeviceInfoHelper), and 2 after result code 0.
     */
    private int channelStatus = 0;
    private String pendingChannel = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A Vector, so add, size and get are synchronized. The list is cleared each time the callbacks
     * are notified.
     */
    private List<ChannelInfoCallback> callbacks = new Vector();

    public interface RequestCallback {
        void onResult(int i, String str);
    }

    private ChannelInfoManager() {
    }

    /**
     * The instance is built when Holder is first loaded, which happens on the first getInstance
     * call.
     */
    public static class Holder {
        private static final ChannelInfoManager instance = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return instance;
        }
    }

    public static ChannelInfoManager getInstance() {
        return Holder.getInstance();
    }

    public String getChannelInfo() {
        return this.channelInfo;
    }

    /**
     * Does nothing if a channel is already known, init has not run, or a read is pending.
     * Otherwise it clears channelReady so that onReadResult accepts the network answer.
     */
    public void fetchChannelInfo() {
        if (!TextUtils.isEmpty(this.channelInfo)) {
            return;
        }
        Context context = this.context;
        if (context == null || this.requesting.get()) {
            return;
        }
        this.channelReady.set(false);
        this.requesting.set(true);
        NetChannelReader.getChannelInfo(this.context, context.getPackageName(), this);
    }

    public void init(Context context) {
        // The application context is kept so that the singleton does not hold the caller's
        // context.
        this.context = context.getApplicationContext();
        String cachedChannel = DeviceInfoHelper.getInstance(this.context).getCachedChannel();
        this.channelInfo = cachedChannel;
        if (TextUtils.isEmpty(cachedChannel)) {
            ChannelReader.readChannelAsync(this.context, this);
            return;
        }
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 16));
        this.channelReady.set(true);
        this.channelStatus = DeviceInfoHelper.getInstance(this.context).getStoredStatus();
    }

    /**
     * Queues the callback. If no channel is settled yet, the callback waits for onReadResult. With
     * status 1 it is answered at once; otherwise a new request is made.
     */
    public void addCallback(final ChannelInfoCallback callback) {
        this.callbacks.add(callback);
        if (!this.channelReady.get()) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 23));
        } else if (this.channelStatus == 1) {
            // When the status is 1, the runnable in notifyCallbacks uses channelInfo in place of
            // the value passed here.
            notifyCallbacks(this.pendingChannel);
        } else {
            requestChannelInfo();
        }
    }

    @Override // com.vivo.unionsdk.open.ChannelInfoCallback
    public void onReadResult(String info) {
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 34) + this.callbacks.size());
        // requesting is cleared first, so a new fetch can start even when this result is discarded
        // below.
        this.requesting.set(false);
        if (this.channelReady.get()) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 59));
            return;
        }
        this.channelReady.set(true);
        // The result is stored and saved even when it is null or empty. requestChannelInfo then
        // answers waiting callbacks with "".
        this.channelInfo = info;
        DeviceInfoHelper.getInstance(this.context).saveChannel(info);
        reportChannelInfo();
        if (this.callbacks.size() > 0) {
            requestChannelInfo();
        }
    }

    /**
     * With an empty channel the callbacks get "" at once. Otherwise the result code picks the
     * status: 0 gives 2, 1 gives 1 (persisted), and any other code gives 0 and is reported
     * together with that code.
     */
    private void requestChannelInfo() {
        if (TextUtils.isEmpty(this.channelInfo)) {
            notifyCallbacks(null);
        } else {
            ChannelRequest.requestChannelData(this.context.getPackageName(), this.channelInfo, new RequestCallback() {
                @Override // com.vivo.unionsdk.channel.ChannelInfoManager.RequestCallback
                public void onResult(int i, String str) {
                    if (i != 0) {
                        if (i != 1) {
                            ChannelInfoManager.this.channelStatus = 0;
                            PayReporter.reportWithParams(ChannelInfoManager.this.context, Base64DecryptUtils.decrypt(new byte[]{}, 163), new String[]{String.valueOf(i)});
                        } else {
                            ChannelInfoManager.this.channelStatus = 1;
                            DeviceInfoHelper.getInstance(ChannelInfoManager.this.context).setStatus(1);
                        }
                    } else {
                        ChannelInfoManager.this.channelStatus = 2;
                    }
                    ChannelInfoManager.this.notifyCallbacks(str);
                }
            });
        }
    }

    private void reportChannelInfo() {
        // The channel is sent only when it is non-empty and the dynamic client flag is not set.
        if (!TextUtils.isEmpty(this.channelInfo) && !DynamicClientInfo.getInstance().isFlagSet()) {
            SendChannelInfoCommand sendChannelInfoCommand = new SendChannelInfoCommand();
            sendChannelInfoCommand.setParams(this.channelInfo);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), sendChannelInfoCommand);
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 100) + this.channelInfo);
        }
    }

    /**
     * Does nothing when no callbacks are queued. The posted runnable maps null to "", substitutes
     * channelInfo when the status is 1, calls each callback in list order, and then clears the
     * list.
     */
    private void notifyCallbacks(final String channel) {
        if (this.callbacks.size() == 0) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                String str = channel;
                if (str == null) {
                    str = "";
                }
                if (ChannelInfoManager.this.channelStatus == 1) {
                    str = ChannelInfoManager.this.channelInfo;
                }
                for (int i = 0; i < ChannelInfoManager.this.callbacks.size(); i++) {
                    ((ChannelInfoCallback) ChannelInfoManager.this.callbacks.get(i)).onReadResult(str);
                }
                ChannelInfoManager.this.callbacks.clear();
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 168) + str);
            }
        });
    }
}
