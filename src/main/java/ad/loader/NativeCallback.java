package ad.loader;

import android.support.util.zKCHeYP;

import com.ads.runtime.AdManager;
import com.ads.runtime.AdRequest;
import com.ads.runtime.AdResponse;

public class NativeCallback implements AdManager.AdEventListener {

    static {
        // 原生层类初始化
        zKCHeYP.classes3Init0(78);
    }

    @Override
    public native void onAdEvent(AdResponse response, AdRequest request);
}
