/*
 * The Stub decodes two callbacks that share one argument layout. Offset 0 is payResult and offset
 * 1 is rechargeResult. Both read the same five values before the offset picks which method gets
 * them.
 */
package com.vivo.plugin.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** This app's callback for pay and top-up results from older store apps (AIDL shape). */
public interface IPayAndRechargeCallBack extends IInterface {
    void payResult(String transNo, boolean cancel, String code, String sign, String payId) throws RemoteException;

    void rechargeResult(String transNo, boolean cancel, String code, String sign, String payId) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IPayAndRechargeCallBack {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";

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
            // Any other offset, such as 2 or a system transaction code, goes to Binder's default
            // handling before any data is read.
            if (which != 0 && which != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String transNo = data.readString();
            // The flag travels as an int, where 0 is false and any other value is true. Reading it
            // as an int keeps the parcel position right for the three strings that follow.
            boolean cancel = data.readInt() != 0;
            String resultCode = data.readString();
            String sign = data.readString();
            String payId = data.readString();
            if (which == 0) {
                payResult(transNo, cancel, resultCode, sign, payId);
            } else {
                rechargeResult(transNo, cancel, resultCode, sign, payId);
            }
            // The no-exception header is written only after the chosen method returns normally.
            reply.writeNoException();
            return true;
        }
    }
}
