/*
 * HandlerThread whose priority comes from the caller or, with the name-only constructor, from
 * PriorityThread.highPriority: 10 when the flag is set, otherwise 0. HandlerThread applies this
 * value as the Android thread priority when it starts.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;

public class NamedHandlerThread extends HandlerThread {
    private static final String tag = null;

    public NamedHandlerThread(String name) {
        super(name, shouldRaisePriority(name) ? 10 : 0);
    }

    /**
     * Logs the flag together with the name and returns the flag unchanged.
     */
    private static boolean shouldRaisePriority(String name) {
        boolean thisHighPriority = PriorityThread.highPriority;
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 146) + thisHighPriority
                + HexDecryptUtils.decrypt(new byte[]{}, 123) + name;
        VLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 42), msg);
        return thisHighPriority;
    }

    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
