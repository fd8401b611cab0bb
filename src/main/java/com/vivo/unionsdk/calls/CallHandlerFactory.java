/*
 * Picks the handler for an SdkCall by its method name: one name, checked first by hash and then by
 * equals, gets RealNameCallHandler, and every other name gets UnknownCallHandler.
 */
package com.vivo.unionsdk.calls;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.unionsdk.open.template.SdkCall;

public class CallHandlerFactory {
    public static CallHandler createHandler(SdkCall call) {
        String method = call.getCall();
        char c = 65535;
        if (method.hashCode() == 444983309 && method.equals(Base64DecryptUtils.decrypt(new byte[]{}, 102))) {
            c = 0;
        }
        if (c != 0) {
            return new UnknownCallHandler();
        }
        return new RealNameCallHandler();
    }
}
