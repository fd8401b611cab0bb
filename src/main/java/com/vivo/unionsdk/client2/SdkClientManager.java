/*
 * Singleton that the SDK's public calls go through. init sets up the cache, crash reporting and
 * activity recording, builds a proxy ISdkClient, and asks ClientCreator for the real client, whose
 * arrival LoadCallbackImpl handles. Every call on the proxy that is not dropped is wrapped as a
 * ReflectTask and queued on the SdkInitializer, which loadSdk later hands the init client and the
 * merged config. The static accessors let the package's callback classes read and set this
 * manager's private state.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.m.b.dispatch.ReflectTask;
import com.vivo.unionsdk.m.b.dispatch.SdkInitializer;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.core.activity.recorder.ActivityRecorder;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.intent.ClientEnvChecker;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.ssl.CertHostnameVerifier;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 客户端类
 */
@SuppressWarnings("all")
public class SdkClientManager {
    /**
     * Method names whose repeated calls DoubleCallInterceptor may drop; built once in the static
     * block.
     */
    private static final Set<String> interceptedMethods;
    /**
     * Holds every intercepted name plus the names added after them; each proxied call to one of
     * these first fetches device ids through MiitIds.
     */
    private static final Set<String> deviceIdMethods;
    /**
     * Receives every proxied call as a ReflectTask and, in loadSdk, the init client and config.
     */
    private SdkInitializer clientLoader;
    private Context appContext;
    private SdkInitCallback initCallback;
    /**
     * Set from the creator's client in onClientReady; null until then, and null is what loadSdk
     * passes if it runs first.
     */
    private ISdkClient initClient;
    /**
     * The client delivered to onClientReady; while it is null the proxy only logs a warning after
     * queuing each call.
     */
    private ISdkClient realClient;
    /**
     * Created lazily by getProxyClient and then kept, so later callers get the same proxy.
     */
    private ISdkClient proxyClient;
    /**
     * Set to null by takeActivityInfos, after which init skips registration and later takes return
     * an empty array.
     */
    private ActivityRecorder activityCollector;
    /**
     * Filled from VivoConfigInfo in init and loadSdk and by putConfig, then passed to the
     * initializer in loadSdk.
     */
    private final Map<String, String> configParams;
    /**
     * Used by the replacement default verifier from configureHostnameVerifier for hosts not on the
     * cached list.
     */
    private final HostnameVerifier hostnameVerifier = new CertHostnameVerifier(false);
    /**
     * Stays 1 until init copies the app type from VivoConfigInfo; the proxy passes it to
     * SdkManager.
     */
    private int appType = 1;

    static {
        interceptedMethods = new HashSet<>();
        interceptedMethods.add(HexDecryptUtils.decrypt(new byte[]{}, 2));
        interceptedMethods.add(Base64DecryptUtils.decrypt(new byte[]{}, 187));
        interceptedMethods.add(HexDecryptUtils.decrypt(new byte[]{}, 204));
        deviceIdMethods = new HashSet<>();
        deviceIdMethods.addAll(interceptedMethods);
        deviceIdMethods.add(HexDecryptUtils.decrypt(new byte[]{}, 92));
        deviceIdMethods.add(Base64DecryptUtils.decrypt(new byte[]{}, 169));
        deviceIdMethods.add(Base64DecryptUtils.decrypt(new byte[]{}, 56));
    }

    private SdkClientManager() {
        this.configParams = new HashMap<>();
        clientLoader = new SdkInitializer();
        activityCollector = new ActivityRecorder();
    }

    private ISdkClient createProxyClient() {
        return (ISdkClient)Proxy.newProxyInstance(SdkClientManager.class.getClassLoader(), new Class[]{ISdkClient.class}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Both checks must hold: the name must be listed and DoubleCallInterceptor must
                // decide, from the full generic signature, to drop this call, in which case no
                // task is queued.
                if (SdkClientManager.getInterceptedMethods().contains(method.getName())
                        && DoubleCallInterceptor.intercept(method.toGenericString())) {
                    LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 113) + method.toGenericString());
                    return null;
                }
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 156),
                        HexDecryptUtils.decrypt(new byte[]{}, 156)
                                + method.toGenericString() + Base64DecryptUtils.decrypt(new byte[]{}, 35) + Helpers.isDynamicEnv());
                String mName = method.getName();
                // One decoded method name marks the SDK state as passed in SdkManager, using the
                // app type stored by init.
                if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 204), mName)) {
                    SdkManager.getInstance().updateState(true, getAppType(SdkClientManager.this));
                }
                if (getDeviceIdMethods().contains(method.getName())) {
                    MiitIds.getDeviceAvalidIds(getAppContext(SdkClientManager.this));
                }
                // The call is queued even while the real client is unset; the warning below only
                // notes that case.
                ReflectTask task = new ReflectTask(method, args);
                getClientLoader(SdkClientManager.this).enqueue(task);
                if (getRealClient(SdkClientManager.this) == null) {
                    LOG.w(Base64DecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 99) + method.toGenericString());
                }
                // The proxy never hands back a result from the real client, so every method called
                // through it returns null.
                return null;
            }
        });
    }

    public static int getAppType(SdkClientManager sdkClientManager) {
        return sdkClientManager.appType;
    }

    public static SdkClientManager getInstance() {
        return SdkClientManager.InstanceHolder.getInstance();
    }

    public static SdkInitializer getClientLoader(SdkClientManager sdkClientManager) {
        return sdkClientManager.clientLoader;
    }

    public static ISdkClient getRealClient(SdkClientManager sdkClientManager) {
        return sdkClientManager.realClient;
    }

    public static SdkInitCallback getInitCallback(SdkClientManager sdkClientManager) {
        return sdkClientManager.initCallback;
    }

    public static Context getAppContext(SdkClientManager sdkClientManager) {
        return sdkClientManager.appContext;
    }

    public static Set getInterceptedMethods() {
        return interceptedMethods;
    }

    public static Set getDeviceIdMethods() {
        return deviceIdMethods;
    }

    public static ISdkClient setRealClient(SdkClientManager sdkClientManager, ISdkClient iSdkClient) {
        return sdkClientManager.realClient = iSdkClient;
    }

    public static ISdkClient setInitClient(SdkClientManager sdkClientManager, ISdkClient iSdkClient) {
        return sdkClientManager.initClient = iSdkClient;
    }

    public static HostnameVerifier getHostnameVerifier(SdkClientManager sdkClientManager) {
        return sdkClientManager.hostnameVerifier;
    }
    public static Map getConfigParams(SdkClientManager sdkClientManager) {
        return sdkClientManager.configParams;
    }

    public ClassLoader getClientClassLoader() {
        // Before the real client arrives, this falls back to the loader that loaded this class.
        return this.realClient == null ? SdkClientManager.class.getClassLoader() : this.realClient.getClass().getClassLoader();
    }

    public ISdkClient getProxyClient() {
        // init calls this, so the proxy exists before the client request starts.
        if (this.proxyClient == null){
            this.proxyClient = this.createProxyClient();
        }

        return this.proxyClient;
    }

    /**
     * Replaces the process-wide default HTTPS hostname verifier, but only when a cached flag
     * differs from a decoded value and a cached package list contains this app's package name.
     */
    private void configureHostnameVerifier(final Context ctx) {
        try {
            if (TextUtils.equals(CacheManager.getInstance().getCachedValue(HexDecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 78)), Base64DecryptUtils.decrypt(new byte[]{}, 109))) {
                return;
            }else {
                if (!CacheManager.getInstance().getCachedValue(HexDecryptUtils.decrypt(new byte[]{}, 77), "").contains(ctx.getPackageName())) {
                    return;
                }

                final String hostList = CacheManager.getInstance().getCachedValue(Base64DecryptUtils.decrypt(new byte[]{}, 152), "");
                // Captured before replacement so the new verifier can fall back to the previous
                // default if CertHostnameVerifier throws.
                final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Matching uses String.contains on the whole cached list, so any hostname
                        // that appears as a substring of the list is rejected.
                        if (!TextUtils.isEmpty(hostList) && hostList.contains(hostname)) {
                            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 181));
                            return false;
                        }else {
                            try {
                                return getHostnameVerifier(SdkClientManager.this).verify(hostname, session);
                            } catch (Exception e) {
                                // With no previous default verifier the host is rejected.
                                return platformVerifier != null && platformVerifier.verify(hostname, session);
                                }
                        }
                    }
                });
            }
        }catch (Exception e){
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 186), e);
        }
    }

    public void init(Context ctx, String apps, VivoConfigInfo configInfo){
        // CacheManager is initialised here because configureHostnameVerifier reads cached values
        // from it later in this method.
        ClientEnvChecker.verifyInterfaces();
        CacheManager.getInstance().init(ctx);
        final StabilityReporter.StabilityRecord record = new StabilityReporter.StabilityRecord();
        final long startTime = System.currentTimeMillis();
        // Kept as the application context, which the proxy later passes to MiitIds.
        appContext = ctx.getApplicationContext();
        CrashReporter.getInstance().init(ctx);
        if (this.activityCollector != null) {
            this.activityCollector.register(ctx);
        }
        // Config is merged into configParams before the client is requested.
        configInfo.appendToMap(this.configParams);
        this.appType = configInfo.getAppType();
        SdkManager.getInstance().updateState(configInfo.isPassPrivacy(), configInfo.getAppType());
        // Building the proxy here means calls made right after init are queued rather than waiting
        // for a first getProxyClient call.
        this.getProxyClient();
        configureHostnameVerifier(ctx);
        final ClientCreator creator = new ClientCreator();
        // The result arrives through LoadCallbackImpl.onClientReady, which sets realClient and
        // initClient and reports the record created above.
        creator.requestClient(ctx, new LoadCallbackImpl(this, creator, record, startTime, ctx, apps, configInfo), configInfo.getAppType());
        // initMillis covers init only until requestClient returns; the load itself is timed
        // separately as loadMillis.
        record.initMillis = System.currentTimeMillis() - startTime;
    }

    public void setInitCallback(SdkInitCallback callback) {
        this.initCallback = callback;
    }

    public void putConfig(String key, String value) {
        this.configParams.put(key, value);
    }

    public void loadSdk(Context ctx, String apps, VivoConfigInfo configInfo) {
        configInfo.appendToMap(configParams);
        // The SDK-side callback only logs; the caller's own callback from configInfo is passed as
        // a separate argument.
        clientLoader.init(initClient, ctx, apps, configParams, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 2));
            }
        }, configInfo.getInitCallback());
    }

    public void reportEvent(Context ctx, String apps, String token) {
        HashMap<String, String> map = new HashMap<>();
        // Builds one event map with two decoded constant entries, the app id, the token, and a
        // value chosen by whether apps equals a decoded id.
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 55));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 52), apps);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 111), token);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 248), TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 9), apps) ? HexDecryptUtils.decrypt(new byte[]{}, 122) : HexDecryptUtils.decrypt(new byte[]{}, 197));
        PayReporter.reportWithPackage(map, ctx);
    }

    public SparseArray<ActivityInfo> takeActivityInfos(Context ctx) {
        if (this.activityCollector == null) {
            return new SparseArray<>();
        } else {
            // One-shot: it unregisters the recorder, hands over what it collected and drops it, so
            // a second call returns a new empty array.
            this.activityCollector.unregister(ctx);
            SparseArray<ActivityInfo> infos = this.activityCollector.getActivityInfos();
            this.activityCollector = null;
            return infos;
        }
    }

    /**
     * Holder idiom: the JVM creates the instance when this class first loads, which the first
     * getInstance call triggers.
     */
    public static class InstanceHolder {
        private static final SdkClientManager instance = new SdkClientManager();

        public static SdkClientManager getInstance() {
            return instance;
        }
    }
}
