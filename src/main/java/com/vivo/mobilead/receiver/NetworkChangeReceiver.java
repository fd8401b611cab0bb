/*
 * A broadcast receiver that acts on the first broadcast in which NetworkUtil reports a network
 * type other than 0. On that broadcast it refreshes and then loads MacroUtils. Later broadcasts to
 * the same receiver instance only log.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.MacroUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * This flag is per instance and never reset. It is set only once a non-zero type is seen, so
     * broadcasts with type 0 leave it false and the check runs again next time.
     */
    private boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(HexDecryptUtils.decrypt(new byte[]{},92), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},5));
        if (handled) {
            LogUtil.error(HexDecryptUtils.decrypt(new byte[]{},192), Base64DecryptUtils.decrypt(new byte[]{},104));
            return;
        }
        // Uses AdManager's context rather than the context passed to onReceive.
        Context applicationContext = AdManager.getInstance().getContext();
        int type = NetworkUtil.getNetworkType(applicationContext);
        if (type != 0) {
            LogUtil.info(Base64DecryptUtils.decrypt(new byte[]{},231), HexDecryptUtils.decrypt(new byte[]{},30));
            handled = true;
            // refresh runs before load on every successful trigger.
            MacroUtils.getInstance().refresh();
            MacroUtils.getInstance().load();
        }
    }
}
