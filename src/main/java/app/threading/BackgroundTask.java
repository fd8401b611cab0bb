/*
 * Abstract runnable whose run and state methods are native, while each subclass supplies its task
 * body in oO0ooo.
 */
package app.threading;

import android.support.util.zKCHeYP;

/**
 * 后台任务基类
 */
public abstract class BackgroundTask implements Runnable {
    
    public int state = 0;

    static {
        zKCHeYP.classes3Init0(267);
    }
    
    @Override
    public native void run();
    
    public native void oOOO0o0(int newState);
    
    public native int O0Oooo();
    
    // 子类实现具体的任务逻辑
    public abstract void oO0ooo();
}
