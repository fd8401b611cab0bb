/*
 * Keeps a process-wide index from package name to app id and from app id to PluginConfig. init
 * must run before register, which dereferences the stored application context and accepts configs
 * only for this app's own package. getConfigByPackage resolves a package through both maps.
 */
package com.vivo.sdkplugin.data;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

/**
 * 注册器，根据包名查询对应配置信息
 */
public class Registry {
    private static Registry instance;
    private Context appContext;
    private HashMap<String, String> appIdByPackage = new HashMap<>();
    private HashMap<String, PluginConfig> configsByAppId = new HashMap<>();
    private String version;

    private Registry() {
    }

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls share one
     * Registry.
     */
    public static synchronized Registry getInstance() {
        Registry registry;
        synchronized (Registry.class) {
            if (instance == null) {
                instance = new Registry();
            }
            registry = instance;
        }
        return registry;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public PluginConfig getConfigByAppId(String str) {
        return this.configsByAppId.get(str);
    }

    public String getVersion() {
        return this.version;
    }

    public void init(Context context) {
        // Only the first context is kept; later calls are ignored.
        if (this.appContext != null) {
            return;
        }
        this.appContext = context.getApplicationContext();
    }

    public void register(String str, PluginConfig pluginConfig, PluginConfig pluginConfig2) {
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 202) + str + Base64DecryptUtils.decrypt(new byte[]{}, 12) + this.appContext.getPackageName());
        // Registrations for any other package are logged and dropped. The optional second config
        // is stored by its own app id, but the package maps only to the first config's app id.
        if (this.appContext.getPackageName().equals(str)) {
            synchronized (this.configsByAppId) {
                this.configsByAppId.put(pluginConfig.getAppId(), pluginConfig);
                if (pluginConfig2 != null) {
                    this.configsByAppId.put(pluginConfig2.getAppId(), pluginConfig2);
                }
            }
            this.appIdByPackage.put(str, pluginConfig.getAppId());
        }
    }

    /**
     * Removes only the package entry; the config stays in configsByAppId, so getConfigByAppId
     * still finds it while getConfigByPackage returns null.
     */
    public void unregister(String str, int i) {
        this.appIdByPackage.remove(str);
    }

    public PluginConfig getConfigByPackage(String str) {
        // Returns null for an empty package name, an empty index or an unknown package.
        if (!TextUtils.isEmpty(str) && this.appIdByPackage.size() > 0) {
            String appId = this.appIdByPackage.get(str);
            if (TextUtils.isEmpty(appId)) {
                return null;
            }
            return this.configsByAppId.get(appId);
        }
        return null;
    }
}
