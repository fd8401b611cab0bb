package ad.loader;

import android.support.util.zKCHeYP;

public class SessionRetryTask implements Runnable {

    public final AdSession session;

    static {
        // 原生层类初始化
        zKCHeYP.classes3Init0(872);
    }

    public SessionRetryTask(AdSession session) {
        this.session = session;
    }

    @Override
    public native void run();
}
