package ad.loader;

import android.support.util.zKCHeYP;

import com.ads.runtime.AdManager;
import com.ads.runtime.AdRequest;
import com.ads.runtime.AdResponse;

public class AdCallback implements AdManager.AdEventListener {

    public final AdServiceImpl service;

    static {
        // 原生层类初始化
        zKCHeYP.classes3Init0(482);
    }

    public AdCallback(AdServiceImpl service) {
        this.service = service;
    }

    @Override
    public native void onAdEvent(AdResponse response, AdRequest request);
}
