/*
 * Singleton that hands out named looper threads on demand and owns a thread pool for one-off
 * tasks. getHandler creates and starts a NamedHandlerThread the first time a name is used, wraps
 * its looper in an IdleQuitHandler and caches it by name. When that handler goes idle it calls
 * removeHandler, which drops the entry and quits the looper, so the next post under that name
 * starts a fresh thread. The post and message methods only route work to the handler for a name,
 * and execute hands tasks to the pool.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HandlerManager {
    private static final int corePoolSize = 4;
    private static final int maxPoolSize = Integer.MAX_VALUE;
    private static final int keepAliveSeconds = 10;
    private static HandlerManager instance;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    /**
     * Each pool thread is a PriorityThread named with a shared prefix plus a counter that starts
     * at 1, so the first three threads end in 1, 2 and 3.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, Base64DecryptUtils.decrypt(new byte[]{}, 176) + threadCount.getAndIncrement());
        }
    };

    private static final String namePrefix = HexDecryptUtils.decrypt(new byte[]{}, 228);
    /**
     * Keyed by thread name; entries are added in getHandler and removed in removeHandler, both
     * under this object's lock.
     */
    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<>();

    private final ExecutorService executor;

    private HandlerManager() {
        // 创建自定义线程池
        SynchronousQueue<Runnable> workQueue = new SynchronousQueue<>();
        // A SynchronousQueue holds nothing, so each task goes to an idle thread or to a new one,
        // up to Integer.MAX_VALUE threads; the pool grows with the number of concurrent tasks
        // instead of rejecting them.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                keepAliveSeconds,
                TimeUnit.SECONDS,
                workQueue,
                threadFactory
        );
        // With core timeout allowed, all threads, the first four included, exit after 10 idle
        // seconds, so an unused pool holds no threads.
        pool.allowCoreThreadTimeOut(true); // 允许核心线程超时回收
        this.executor = pool;
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized HandlerManager getInstance() {
        if (instance == null) instance = new HandlerManager();
        return instance;
    }

    // 获取线程池
    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Synchronized together with removeHandler, so the check-then-create cannot start two threads
     * for one name or interleave with a removal.
     */
    private synchronized Handler getHandler(String name) {
        Handler handler = handlers.get(name);

        if (handler == null) {
            VLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 54) + name);
            NamedHandlerThread thread = new NamedHandlerThread(name);
            thread.start();
            // HandlerThread.getLooper blocks until the just-started thread has prepared its
            // looper, so the looper is ready here.
            IdleQuitHandler idleHandler = new IdleQuitHandler(name, thread.getLooper());
            handlers.put(name, idleHandler);
            return idleHandler;
        }

        return handler;
    }

    public synchronized void removeHandler(String name) {
        VLog.d(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 151) + name);
        Handler handler = handlers.remove(name);

        // Looper.quit drops any messages still queued and ends the thread's loop.
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quit();
        }
    }

    public void post2(Runnable runnable, String name) {
        getHandler(name).post(runnable);
    }

    public void postDelayed2(Runnable runnable, String name, long delay) {
        getHandler(name).postDelayed(runnable, delay);
    }

    /**
     * Same replace-by-what rule as BackgroundWorker.sendMessage, but applied per named thread.
     */
    public void postMessage(Runnable runnable, String name, int what) {
        Handler handler = getHandler(name);
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, runnable);
        msg.what = what;
        msg.sendToTarget();
    }

    public void postMessageDelayed(Runnable runnable, String name, int what, long delay) {
        Handler handler = getHandler(name);
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, runnable);
        msg.what = what;
        // The delay counts from the moment this call is made.
        handler.sendMessageDelayed(msg, delay);
    }

    // 在线程池中执行任务
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
