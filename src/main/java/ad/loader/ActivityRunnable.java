package ad.loader;

import android.support.util.zKCHeYP;

import java.lang.ref.WeakReference;

public class ActivityRunnable implements Runnable {

    public final int code;
    public final WeakReference startref;
    public final String confirm;

    static {
        // 原生层类初始化
        zKCHeYP.classes3Init0(26);
    }

    public ActivityRunnable(int code, WeakReference startref, String confirm) {
        this.code = code;
        this.startref = startref;
        this.confirm = confirm;
    }

    @Override
    public native void run();
}
