package ad.loader;

import android.support.util.zKCHeYP;

public class SessionStateTask implements Runnable {

    public final SessionEventListener listener;

    static {
        // 原生层类初始化
        zKCHeYP.classes3Init0(172);
    }

    public SessionStateTask(SessionEventListener listener) {
        this.listener = listener;
    }

    @Override
    public native void run();
}
