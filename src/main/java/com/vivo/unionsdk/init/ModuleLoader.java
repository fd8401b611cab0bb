/*
 * Turns config entries into init modules. Each key with a fixed prefix names a class, which is
 * created by reflection and registered, and then every registered module is initialised.
 */
package com.vivo.unionsdk.init;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ModuleLoader {
    // 从配置加载模块
    public static void loadModules(Context context, Map<String, String> config) {
        for (String key : config.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (!key.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 113))) {
                continue;
            }
            String className = config.get(key);
            if (!TextUtils.isEmpty(className)) {
                // The class needs a no-argument constructor and must implement InitModule. A
                // missing class, a failed constructor or a wrong type is logged and reported, and
                // the loop goes on to the next key.
                try {
                    Class<?> clazz = Class.forName(className);
                    InitModule module = (InitModule) clazz.newInstance();
                    ModuleRegistry.getInstance().register(module);
                } catch (Exception e) {
                    String tmp = Base64DecryptUtils.decrypt(new byte[]{}, 128) + className +
                            Base64DecryptUtils.decrypt(new byte[]{}, 182);
                    LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 215), tmp, e);
                    CrashReporter.getInstance().report(e, false);
                }
            }
        }
        // The registry keeps earlier registrations, so this call initialises every module
        // registered so far, and a second call runs the earlier modules' init again.
        ModuleRegistry.getInstance().initModules(context);
    }
}
