/*
 * Runnable that carries an engine, a raw parameter map and an event name into a native run method,
 * whose natives the static block registers at class load.
 */
package app.db;

import android.support.util.zKCHeYP;

import java.util.Map;

/**
 * 携带参数与名称的事件引擎后台任务，执行逻辑由 native 层实现。
 */
public class SendTask implements Runnable {

    public final EventEngine engine;
    /**
     * The map is raw and stored as given.
     */
    public final Map params;
    public final String eventName;

    static {
        // 初始化本类的 native 方法
        zKCHeYP.classes3Init0(114);
    }

    public SendTask(EventEngine engine, Map params, String eventName) {
        this.engine = engine;
        this.params = params;
        this.eventName = eventName;
    }

    @Override
    public native void run();
}
