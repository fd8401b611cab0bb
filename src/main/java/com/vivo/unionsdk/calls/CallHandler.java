/*
 * Handles one SdkCall with access to the given ISdkClient.
 */
package com.vivo.unionsdk.calls;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

public interface CallHandler {
    void handle(ISdkClient client, SdkCall call);
}
