/*
 * Thread subclass that, when the shared highPriority flag is set, calls
 * Process.setThreadPriority(10) on itself at the start of run, before Thread.run executes its
 * target. The flag is read once when each thread starts, so changing it affects only threads
 * started afterwards. HandlerManager's pool threads and NamedHandlerThread's default priority both
 * follow this flag. The constructors only forward to the matching Thread constructors.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;

public class PriorityThread extends Thread {
    
    private static final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 74);
    
    /**
     * Read at the start of each run and by NamedHandlerThread's name-only constructor.
     */
    public static boolean highPriority = false;
    
    public PriorityThread() {
        super();
    }

    @Override
    public void run() {
        // If changing the priority fails, the error is logged at info level and the thread still
        // runs its target.
        try {
            if (highPriority) {
                Process.setThreadPriority(10);
            }
        } catch (Exception e) {
            VLog.i(HexDecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 90) + e.getMessage());
        }

        super.run();
    }

    public PriorityThread(Runnable target) {
        super(target);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }


}
