package ad.loader;

import android.support.util.zKCHeYP;

public class SessionIndexTask implements Runnable {

    public final AdSession session;
    public final int index;

    static {
        // 原生层类初始化
        zKCHeYP.classes3Init0(68);
    }

    public SessionIndexTask(AdSession session, int index) {
        this.session = session;
        this.index = index;
    }

    @Override
    public native void run();
}
