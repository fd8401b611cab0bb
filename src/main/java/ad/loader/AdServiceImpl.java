package ad.loader;

import android.support.util.zKCHeYP;

import com.razerdp.annotations.modules.ServiceImpl;

import api.AdService;

import core.AdSessionCore;

import org.json.JSONObject;

@ServiceImpl
public class AdServiceImpl implements AdService {

    public AdSession session;

    static {
        // 原生层类初始化
        zKCHeYP.classes3Init0(751);
    }

    public static AdSession getSession(AdServiceImpl service) {
        return service.session;
    }

    @Override
    public native JSONObject loadConfig(String source, boolean useCache);

    @Override
    public native boolean isReady();

    @Override
    public native void reportError(int errorCode, String reason);

    @Override
    public native boolean tryOpen(boolean urgent, String callback, String param);

    @Override
    public native int resolveCode(String bid, String param);

    @Override
    public native void notifyEvent(int eventType, String param, String extra);

    @Override
    public native void handleSession(AdSessionCore sess, int event, String reqId, String clientId);

    @Override
    public native boolean isBlocked(String type);

    @Override
    public native void release();
}
