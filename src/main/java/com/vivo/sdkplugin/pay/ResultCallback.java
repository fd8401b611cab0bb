/*
 * Handles the callback under command code 50202 by reporting a numeric result code to
 * UnionSdkController.onPluginEvent, but only when the result flag is true.
 */
package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.UnionSdkController;
import com.vivo.unionsdk.utils.LOG;

public class ResultCallback extends Callback {
    public ResultCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean result) {
        if (result) {
            // Reports the parsed result code; 104 if parsing fails, 103 on any other error.
            int errorCode = 103;
            try {
                String param = getParam(HexDecryptUtils.decrypt(new byte[]{}, 243));
                String resultCode = getParam(HexDecryptUtils.decrypt(new byte[]{}, 106));
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 35) + param + HexDecryptUtils.decrypt(new byte[]{}, 88) + resultCode);
                // Integer.valueOf throws NumberFormatException for null or non-numeric text such
                // as "abc", which turns the reported code into 104.
                errorCode = Integer.valueOf(resultCode).intValue();
            } catch (Exception e) {
                errorCode = 104;
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 109) + e);
            } finally {
                // Because this is in finally, onPluginEvent runs exactly once for each true
                // result, whatever the parse outcome.
                UnionSdkController.getInstance().onPluginEvent(errorCode);
            }
        }
    }
}
