package ad.loader;

import android.support.util.zKCHeYP;

public class SessionDelayTask implements Runnable {

    public final AdSession session;
    public final int delayMillis;

    static {
        // 原生层类初始化
        zKCHeYP.classes3Init0(225);
    }

    public SessionDelayTask(AdSession session, int delayMillis) {
        this.session = session;
        this.delayMillis = delayMillis;
    }

    @Override
    public native void run();
}
