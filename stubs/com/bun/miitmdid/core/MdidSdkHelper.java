// Stand-in for the outside OAID library's entry point (com.bun.miitmdid), which reads the device's
// OAID/VAID from the phone maker's id service. That service is not on this host: the stand-in answers
// "not supported" through the listener, with a supplier that holds no ids.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    /** Returned when the device offers no id service. */
    public static final int NOT_SUPPORTED = -1;

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) {
            listener.onSupport(false, new IdSupplier() {
                @Override
                public String getOAID() {
                    return "";
                }

                @Override
                public String getVAID() {
                    return "";
                }
            });
        }
        return NOT_SUPPORTED;
    }
}
