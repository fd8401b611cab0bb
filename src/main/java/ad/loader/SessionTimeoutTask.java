package ad.loader;

import android.support.util.zKCHeYP;

public class SessionTimeoutTask implements Runnable {

    public final AdSession session;

    static {
        // 原生层类初始化
        zKCHeYP.classes3Init0(896);
    }

    public SessionTimeoutTask(AdSession session) {
        this.session = session;
    }

    @Override
    public native void run();
}
