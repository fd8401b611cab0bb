package ad.loader;

import android.support.util.zKCHeYP;

import com.ad.model.AdError2;
import com.ad.model.AdEventListener2;
import com.ad.model.AdModel;
import com.ad.model.AdOpenInfo;

public class SessionAdListener implements AdEventListener2 {

    public final AdSession session;

    static {
        // 原生层类初始化
        zKCHeYP.classes3Init0(464);
    }

    public SessionAdListener(AdSession session) {
        this.session = session;
    }

    @Override
    public native void onOpenResult(AdModel model, AdError2 error, AdOpenInfo info);

    @Override
    public native void onNativeLoaded(AdModel model);

    @Override
    public native void onClicked(AdModel model);

    @Override
    public native void onStatusChanged(AdModel model, int status);
}
