/*
 * Handles every call name the factory does not match by logging an error that ends with that name;
 * the call's callback is never invoked, so a caller waiting on it gets no result.
 */
package com.vivo.unionsdk.calls;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

public class UnknownCallHandler implements CallHandler {
    @Override
    public void handle(final ISdkClient client, final SdkCall call) {
        LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 222) + call.getCall());
    }
}
