/*
 * Gates and launches a background check of the app's declared components, and checks that two SDK
 * interface types still have their expected canonical names. startIfEnabled returns at once unless
 * self-check is on and the environment is not dynamic; otherwise it logs and hands a
 * ManifestVerifyTask to a worker thread.
 */
package com.vivo.unionsdk.intent;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.core.UnionSdkController;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * 客户端环境检查
 */
public class ClientEnvChecker {

    /**
     * Only the scheduling runs on the calling thread; the task runs later on a worker thread, so
     * the caller gets no result from it.
     */
    public static void startIfEnabled(Context context) {
        if (!UnionSdkController.getInstance().isSelfCheck() || Helpers.isDynamicEnv()) {
            return;
        }

        String stringBuilder = HexDecryptUtils.decrypt(new byte[]{}, 208) +
                Helpers.isDynamicEnv();
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 155), stringBuilder);
        ThreadUtils.runOnWorkerThread(new ManifestVerifyTask(context));
    }

    /**
     * 校验接口检测
     */
    public static void verifyInterfaces() {

        // A mismatch in either name comparison throws a RuntimeException, so callers never receive
        // a boolean result.
        boolean equals = TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 133), ISdkClient.class.getCanonicalName());
        boolean equals1 = TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 251), IClientPolicy.class.getCanonicalName());

        if (!equals || !equals1) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 179));
        }
    }
}
