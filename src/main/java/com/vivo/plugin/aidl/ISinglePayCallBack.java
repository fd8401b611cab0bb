/*
 * The Stub decodes one pay-result callback. It reads five values in a fixed order: transaction
 * number, cancel flag as an int, result code, signature and pay id.
 */
package com.vivo.plugin.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** This app's callback for single pay results from older store apps (AIDL shape). */
public interface ISinglePayCallBack extends IInterface {
    void payResult(String transNo, boolean cancel, String code, String sign, String payId) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ISinglePayCallBack {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.ISinglePayCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int which = code - FIRST_CALL_TRANSACTION;
            // Only offset 0 is handled. FIRST_CALL_TRANSACTION + 1, for example, falls through to
            // Binder's default handling and is not decoded here.
            if (which != 0) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String transNo = data.readString();
            // Any non-zero int means cancelled. Reading it as an int keeps the parcel position
            // right for the strings after it.
            boolean cancel = data.readInt() != 0;
            String resultCode = data.readString();
            String sign = data.readString();
            String payId = data.readString();
            payResult(transNo, cancel, resultCode, sign, payId);
            // Written only after payResult returns normally.
            reply.writeNoException();
            return true;
        }
    }
}
