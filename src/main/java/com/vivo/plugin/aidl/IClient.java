/*
 * The Stub handles a single callback. It reads an int command and then a string parameter, in that
 * order, and passes them to doCommandCallback.
 */
package com.vivo.plugin.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** This app's callback that the store app's service calls with command replies (AIDL shape). */
public interface IClient extends IInterface {
    void doCommandCallback(int command, String param) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IClient {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.IClient";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every other code, including system transactions, goes to Binder's default handler,
            // which answers what it knows and returns false otherwise.
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            doCommandCallback(data.readInt(), data.readString());
            reply.writeNoException();
            return true;
        }
    }
}
