/*
 * Runnable that keeps the engine it was given and runs native logic; its static block registers
 * that native method when the class loads.
 */
package app.db;

import android.support.util.zKCHeYP;

/**
 * 针对事件引擎的后台任务，执行逻辑由 native 层实现。
 */
public class FlushTask implements Runnable {

    public final EventEngine engine;

    static {
        // 初始化本类的 native 方法
        zKCHeYP.classes3Init0(776);
    }

    public FlushTask(EventEngine engine) {
        this.engine = engine;
    }

    @Override
    public native void run();
}
