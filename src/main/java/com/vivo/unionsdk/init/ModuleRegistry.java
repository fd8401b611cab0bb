/*
 * Process-wide list of init modules, filled by register and run in registration order by
 * initModules.
 */
package com.vivo.unionsdk.init;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class ModuleRegistry {
    private List<InitModule> modules = new ArrayList<InitModule>();

    private ModuleRegistry() {}

    /**
     * The JVM creates INSTANCE once, on the first use of this holder class.
     */
    public static class InstanceHolder {
        private static final ModuleRegistry INSTANCE = new ModuleRegistry();

        public static ModuleRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static ModuleRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    public void register(InitModule module) {
        modules.add(module);
    }

    public void initModules(Context context) {
        for (InitModule module : modules) {
            // Catching Throwable means one module's failure, even an Error, is logged and reported
            // while the remaining modules still run.
            try {
                module.init(context);
            } catch (Throwable e) {
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 236),
                        HexDecryptUtils.decrypt(new byte[]{}, 75), e);
                CrashReporter.getInstance().report(e, false);
            }
        }
    }

    /**
     * Returns the live list itself, so changes made by the caller alter the registry.
     */
    public List<InitModule> getModules() {
        return modules;
    }
}
