/*
 * Runs work on one shared background HandlerThread, which is started once when the class loads and
 * gets a Handler bound to its looper. Callers either send a keyed message, which replaces any
 * pending message with the same id, or post a runnable after setting the thread's Java priority.
 * An undelayed post made from the worker thread itself runs inline instead of being queued.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * 后台线程辅助类 通过优先级控制线程 和 通过延迟时间控制
 */
public class
BackgroundWorker {

    private static HandlerThread thread = new NamedHandlerThread(Base64DecryptUtils.decrypt(new byte[]{},
            192));
    private static Handler handler;

    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * 发送消息 消息id相同的会被移除
     *
     * @param what
     * @param callable
     */
    public static void sendMessage(int what, Runnable callable) {
        // Pending messages with the same what are dropped first, so only the latest runnable per
        // id runs: two calls with what 3 made before the looper reaches them run only the second.
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, callable);
        msg.what = what;
        msg.sendToTarget();
    }

    static public void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }

    static public void postDelayedWithPriority(Runnable runnable, long delayMillis, int priority) {
        // Thread.setPriority applies to the shared thread for all later work, not only this
        // runnable.
        thread.setPriority(priority);
        // Running inline on the worker thread avoids queuing behind other messages; a zero delay
        // from any other thread is still posted.
        if (delayMillis <= 0 && thread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    static public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    static public void post(Runnable runnable) {
        // Priority 5 equals Thread.NORM_PRIORITY.
        postDelayedWithPriority(runnable, 0, 5);
    }

    /**
     * 任务结果回调
     */
    static public interface ResultCallback {
        void onResult(Object result);
    }
}
