/*
 * Reads the channel string stored in the app's own installed APK, on a worker thread, and passes
 * it to a ChannelInfoCallback. readChannelAsync builds a ChannelReadTask for the context's
 * package. The task finds the APK via sourceDir, lets ChannelReaderUtil detect the format, and
 * re-reads with the V1 or V2 reader when the mode calls for it. An empty string is reported when
 * any step throws, or when the result is invalid while SdkManager is enabled.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReader {

    public static class ChannelReadTask extends SafetyTask {
        private final ChannelInfoCallback callback;
        private final Context context;
        private final String packageName;

        public ChannelReadTask(Context context, String str, ChannelInfoCallback channelInfoCallback) {
            this.context = context;
            this.packageName = str;
            this.callback = channelInfoCallback;
        }

        @Override
        public void doTask() {
            // Without a callback there is nobody to report to, so the APK is not read at all.
            if (this.callback == null) {
                return;
            }
            try {
                // An unknown package name throws here and ends in the catch block, which reports
                // "".
                File file = new File(this.context.getPackageManager().getApplicationInfo(this.packageName, 0).sourceDir);
                int mode = ChannelReaderUtil.getMode(file, this.packageName);
                // This first result is kept only when the mode is neither 1 nor 2.
                ChannalInfo readChannel = ChannelReaderUtil.readChannel(file, this.packageName);
                // re-read with the V1 or V2 reader depending on the detected mode
                if (mode == 1) {
                    readChannel = V1ChannelReader.readChannel(file, this.packageName);
                } else if (mode == 2) {
                    readChannel = V2ChannelReader.readChannl(file, this.packageName);
                }
                // When SdkManager is disabled, an invalid result is not rejected, and whatever
                // getChannel returns reaches the callback.
                if (!readChannel.isRight() && SdkManager.getInstance().isEnabled()) {
                    if (readChannel.mException != null) {
                        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 94),
                                HexDecryptUtils.decrypt(new byte[]{}, 168), readChannel.mException);
                    } else {
                        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 48),
                                Base64DecryptUtils.decrypt(new byte[]{}, 143));
                    }
                    this.callback.onReadResult("");
                    return;
                }
                String channel = readChannel.getChannel();
                LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 253) + channel);
                this.callback.onReadResult(channel);
            } catch (Exception e) {
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 202), e);
                this.callback.onReadResult("");
            }
        }
    }

    public static void readChannelAsync(Context context, ChannelInfoCallback channelInfoCallback) {
        // Uses the caller's own package name, so only the running app's APK is read.
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), channelInfoCallback));
    }
}
