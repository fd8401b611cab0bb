/*
 * Wraps one reflective method call and its arguments so the call can be queued and later run
 * against a client object. A failing call is logged, and it is reported through the proxy client's
 * crash handler unless the method's name matches one fixed string.
 */
package com.vivo.unionsdk.m.b.dispatch;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

/**
 * 类/方法反射任务
 */
public class ReflectTask {
    private Method method;
    private Object[] args;

    public ReflectTask(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    /**
     * 执行反射方法
     * @param sdkClient 接收对象
     */
    public void invoke(Object sdkClient) {
        try {
            method.invoke(sdkClient, args);
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 205) + method.getName());
        } catch (Throwable e) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 87) + method.getName());
            String name = method.getName();
            // If the failing method's name equals this fixed string, the failure is only logged
            // and not reported as a crash.
            if (!Base64DecryptUtils.decrypt(new byte[]{}, 190).equals(name)) {
                SdkClientManager.getInstance().getProxyClient().onCrash(e);
            }
        }
    }
}
