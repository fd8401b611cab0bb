package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity.ActivityStack;
import com.vivo.unionsdk.client.SdkDelegateClient;
import com.vivo.unionsdk.client.SdkProviderImpl;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;

/**
 * The built-in client policy: the full client, which works through the store app, when the store
 * app is installed; otherwise the degraded client with web sign-in and web pay.
 */
public class ClientPolicyImpl implements IClientPolicy {
    /** The store app's package: a setting. */
    public static String storePackage = System.getProperty("unionsdk.storePackage", "");

    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new SdkProviderImpl();
    }

    @Override
    public ISdkClient createClient(Context context, String version, SparseArray<ActivityInfo> activityInfos, int appType) {
        ActivityStack.getInstance().init(context, activityInfos);
        if (Helpers.getAppVersionCode(context, storePackage) >= 0) {
            return new SdkDelegateClient();
        }
        return new SdkProviderImpl();
    }
}
