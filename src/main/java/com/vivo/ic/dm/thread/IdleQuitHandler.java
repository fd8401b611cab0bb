/*
 * Handler that shuts down its own named thread after 10 seconds without work. Each non-quit
 * message sent records its due time and cancels a pending quit. After each message is dispatched,
 * a quit message is scheduled 10 seconds later unless work is still due. Handling the quit message
 * asks HandlerManager to remove this name, which quits the looper, and then sets quitting so no
 * further quit is scheduled.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;

class IdleQuitHandler extends Handler {
    private static final String tag = null;
    private static final boolean logEnabled = true;

    /** 定义一个限制10秒 */
    private static final int idleTimeoutMs = 10000;

    private final String name;
    /**
     * What value of the self-quit message; any message with this what is handled as a quit.
     */
    private static final int quitTag = -27;
    private boolean quitting = false;
    /**
     * Latest uptime at which a sent non-quit message is due; it is -1 until the first send.
     */
    private long fristTriggerTime  = -1;
    /** 只要有任务在这个线程执行就会移除之前的退出一个handler,如果有队列中发现没有任务10秒的持续时间就会退出 */
    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        this.name = name;
        log(HexDecryptUtils.decrypt(new byte[]{}, 213));
    }

    private void scheduleQuit() {
        if (quitting){
            return;
        }
        long time = SystemClock.uptimeMillis();
        long gapTime = time - fristTriggerTime;
        log(HexDecryptUtils.decrypt(new byte[]{}, 111) + gapTime
                + HexDecryptUtils.decrypt(new byte[]{}, 123));
        // A negative gap means a message is still due later, so no quit is armed: a post delayed
        // 30 s at uptime 1000 sets the mark to 31000, and a dispatch at 2000 gives -29000.
        if (gapTime >= 0) {
            removeMessages(quitTag);
            sendEmptyMessageDelayed(quitTag, idleTimeoutMs);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(Base64DecryptUtils.decrypt(new byte[]{}, 49) + msg.what);
        // The quit timer is rearmed only after the message has run, so the 10 seconds count from
        // the end of the last task.
        super.dispatchMessage(msg);
        scheduleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        log(Base64DecryptUtils.decrypt(new byte[]{}, 108) + msg.what);
        if (msg.what == quitTag) {
            HandlerManager.getInstance().removeHandler(name);
            removeMessages(quitTag);
            quitting = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(Base64DecryptUtils.decrypt(new byte[]{}, 192) + msg.what);
        // Only a message due later than the recorded mark moves it forward, and only such a
        // message cancels a pending quit.
        if (msg.what != quitTag && fristTriggerTime < uptimeMillis) {
            fristTriggerTime = uptimeMillis;
            removeMessages(quitTag);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String msg) {
        msg = name + HexDecryptUtils.decrypt(new byte[]{}, 103) + msg;
        VLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 191), msg);
    }
}
