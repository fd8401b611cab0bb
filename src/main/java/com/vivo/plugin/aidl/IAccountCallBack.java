/*
 * Receiving side of a binder callback: the Stub decodes incoming transactions and calls this app's
 * implementation of the three methods.
 */
package com.vivo.plugin.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** This app's callback for sign-in results from older store apps (AIDL shape). */
public interface IAccountCallBack extends IInterface {
    void loginResult(String openId, String userName, String token) throws RemoteException;

    void loginCancel() throws RemoteException;

    void updateCancel() throws RemoteException;

    abstract class Stub extends android.os.Binder implements IAccountCallBack {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.IAccountCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes are offsets from FIRST_CALL_TRANSACTION: 0 is loginResult, 1 is loginCancel
            // and 2 is updateCancel, so FIRST_CALL_TRANSACTION + 1 runs loginCancel. Other codes,
            // including system transactions, go to Binder's default handling.
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates the arguments left to right, so the strings are read as
                    // openId, userName and token, which must match the sender's write order.
                    loginResult(data.readString(), data.readString(), data.readString());
                    break;
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    loginCancel();
                    break;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    updateCancel();
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Written only after the method returns normally, so the sender's readException sees
            // success.
            reply.writeNoException();
            return true;
        }
    }
}
