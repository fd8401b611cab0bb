package ad.loader;

import android.support.util.zKCHeYP;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class SessionLifecycleObserver implements LifecycleEventObserver {

    public final AdSession session;

    static {
        // 原生层类初始化
        zKCHeYP.classes3Init0(268);
    }

    public SessionLifecycleObserver(AdSession session) {
        this.session = session;
    }

    @Override
    public native void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
}
