/*
 * Binder client for a service with a single call that returns an identifier string.
 * Stub.asInterface returns an in-process implementation when there is one, or else a Proxy2. That
 * proxy sends transaction code 1 with an interface token and reads the string from the reply. If
 * the remote side does not handle the code and defaultImpl is set, the call goes to that object.
 */
package com.vivo.mobilead.device.identifier.aidl.oaidbasic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface OaidIdInterface extends IInterface {
    public static abstract class Stub extends Binder implements OaidIdInterface {
        public static OaidIdInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Only a binder in this process registered under the descriptor yields a local object
            // here; otherwise the caller gets a proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 51));
            if (queryLocalInterface != null && (queryLocalInterface instanceof OaidIdInterface)) {
                return (OaidIdInterface) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }

        public static OaidIdInterface getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static class Proxy2 implements OaidIdInterface {
            // Used when the remote binder does not handle a transaction.
            public static OaidIdInterface defaultImpl;
            private IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 157));
                    // A false result from transact means the code went unhandled; the call is
                    // delegated only when a defaultImpl exists.
                    if (!this.remote.transact(1, data, reply, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().getOAID();
                    }
                    reply.readException();
                    // This is read only after readException, which throws if the service reported
                    // an exception instead of a result.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    String getOAID() throws RemoteException;
}
