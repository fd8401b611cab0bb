/*
 * Owns three thread pools, all created together in the constructor: a fixed pool of two threads, a
 * cached pool and a single-thread executor. Native methods accept Runnables or BackgroundTasks,
 * some of them with a delay. DelayedTask bundles an executor, a delay and a runnable as a
 * BackgroundTask whose body is native. Holder creates one shared instance.
 */
package app.threading;

import android.support.util.zKCHeYP;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务执行器 - 使用线程池进行任务调度
 */
public class TaskExecutor {
    
    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;

    static {
        zKCHeYP.classes3Init0(972);
    }

    public TaskExecutor() {
        // At most two tasks run at once on the fixed pool; further tasks wait in its queue.
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }
    
    public native void o0o0o0O0(Runnable task, long delayMs);
    
    public native void oO0ooo(BackgroundTask task, int delayMs);
    
    public native void oOOO0o0(BackgroundTask task);
    
    public native void OooOo(Runnable task);
    
    // 内部类：延迟任务包装器
    public static class DelayedTask extends BackgroundTask {
        public final TaskExecutor executor;
        public final Runnable runnable;
        public final long delayMillis;

        static {
            zKCHeYP.classes3Init0(782);
        }

        public DelayedTask(TaskExecutor executor, long delayMillis, Runnable runnable) {
            this.executor = executor;
            this.delayMillis = delayMillis;
            this.runnable = runnable;
        }
        
        @Override
        public native void oO0ooo();
    }
    
    // 单例 -- 初始化延迟，只有使用时才加载
    public static final class Holder {
        /**
         * Built during Holder's class initialization, so these pools are created when INSTANCE or
         * getInstance is first used.
         */
        public static final TaskExecutor INSTANCE = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }
    }
    
    public static native TaskExecutor O0Oooo();
}
