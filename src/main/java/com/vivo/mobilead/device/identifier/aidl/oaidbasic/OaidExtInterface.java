/*
 * Binder client for a service that returns an identifier string and a support flag, used the same
 * way as the other interfaces here. Stub.asInterface hands back an in-process implementation when
 * the binder has one, or else a Proxy2 that marshals each call. Each proxy call writes an
 * interface token, sends one synchronous transaction and reads the reply after rethrowing any
 * service exception. It falls back to the static defaultImpl only when the remote side does not
 * handle the code. Here getOAID uses code 1 and isSupport uses code 3.
 */
package com.vivo.mobilead.device.identifier.aidl.oaidbasic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface OaidExtInterface extends IInterface {
    public static abstract class Stub extends Binder implements OaidExtInterface {
        public static OaidExtInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A non-null result means the binder is a local object registered under this
            // descriptor; the type check then allows the direct cast without a proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 130));
            if (queryLocalInterface != null && (queryLocalInterface instanceof OaidExtInterface)) {
                return (OaidExtInterface) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }

        public static OaidExtInterface getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static class Proxy2 implements OaidExtInterface {
            // Used when the remote binder does not handle a transaction.
            public static OaidExtInterface defaultImpl;
            /**
             * Service binder that carries every transaction and is returned by asBinder.
             */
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
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 253));
                    // The unqualified getDefaultImpl resolves to Stub's static method, because
                    // Proxy2 is nested in Stub; the fallback runs only when transact returns
                    // false.
                    if (!this.remote.transact(1, data, reply, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().getOAID();
                    }
                    reply.readException();
                    // readException comes first because the service writes the exception status
                    // before the string.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{110, 118, 71, 99, 115, 115, 105, 57, 49, 80, 113, 101, 43, 52, 51, 107, 104, 43, 75, 76, 55, 53, 122, 53, 105, 47, 50, 85, 57, 53, 75, 56, 57, 98, 72, 85, 111, 115, 117, 111, 122, 97, 84, 65, 105, 101, 101, 84, 57, 111, 84, 105, 103, 43, 67, 70, 10}, 253));
                    if (!this.remote.transact(3, data, reply, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().isSupport();
                    }
                    reply.readException();
                    // The flag is sent as an int, so any nonzero value reads as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;
}
