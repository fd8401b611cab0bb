/*
 * Client side of a Binder interface that asks another process for an identifier string and whether
 * that identifier is supported. Callers pass the service's IBinder to Stub.asInterface. It returns
 * the object itself when that binder is an implementation in this process, and otherwise wraps the
 * binder in Proxy2. Each Proxy2 call writes an interface token, sends a synchronous transaction
 * with a fixed code, rethrows any exception the service reported, then reads one reply value. If
 * the remote side does not handle the code and the static defaultImpl is set, the call goes to
 * that object instead.
 */
package com.vivo.mobilead.device.identifier.aidl.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface OaidInterface extends IInterface {
    public static abstract class Stub extends Binder implements OaidInterface {
        public static OaidInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface gives a non-null result only when the binder lives in this
            // process and is registered under the descriptor; the instanceof check keeps a local
            // object of another type from being cast.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 7));
            if (queryLocalInterface != null && (queryLocalInterface instanceof OaidInterface)) {
                return (OaidInterface) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }

        public static OaidInterface getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static class Proxy2 implements OaidInterface {
            // Used when the remote binder does not handle a transaction.
            public static OaidInterface defaultImpl;
            /**
             * Binder of the service; every call is sent through it, and asBinder returns it.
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
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 11));
                    // transact returns false when the remote side did not handle code 3; only
                    // then, and only when defaultImpl is set, that object supplies the answer.
                    if (!this.remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOAID();
                    }
                    // The service writes its exception status ahead of the result, so this read
                    // must come first; it throws if the service reported an exception.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels come from Android's shared pool and are returned in finally, on
                    // the fallback path and when an exception is thrown as well.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{65, 50, 119, 66, 76, 48, 52, 57, 83, 68, 115, 86, 101, 65, 116, 113, 82, 66, 100, 105, 69, 109, 73, 79, 97, 119, 90, 106, 68, 88, 107, 89, 97, 104, 78, 88, 72, 108, 112, 48, 80, 88, 107, 81, 100, 68, 86, 99, 79, 70, 81, 100, 99, 119, 100, 105, 69, 72, 89, 88, 100, 66, 69, 61, 10}, 96));
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupport();
                    }
                    reply.readException();
                    // The boolean arrives as an int: 0 means false and any other value means true.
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
