package ad.loader;

import android.support.util.zKCHeYP;

import app.http.HttpResponse;
import app.http.RequestBuilder;

public class SessionEventListener implements RequestBuilder.ResponseCallback {

    public final AdSession session;

    static {
        // 原生层类初始化
        zKCHeYP.classes3Init0(912);
    }

    public SessionEventListener(AdSession session) {
        this.session = session;
    }

    @Override
    public native void onResponse(HttpResponse response);
}
