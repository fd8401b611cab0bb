/*
 * Binder client for a service that reports an identifier string and whether that identifier is
 * supported. Callers get an instance from Stub.asInterface with the service binder: a local
 * implementation when the binder lives in this process, otherwise a Proxy2. getOaid sends
 * transaction code 1 and isOaidSupported sends code 2. Each call writes an interface token and
 * reads one value after rethrowing any service exception. The static defaultImpl answers only
 * those calls the remote side reports as unhandled.
 */
package com.vivo.mobilead.device.identifier.aidl.oaidsupport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface OaidSupportInterface extends IInterface {
    public static abstract class Stub extends Binder implements OaidSupportInterface {
        public static OaidSupportInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The cast is taken only when the local object really implements OaidSupportInterface;
            // a remote binder gives null here and is wrapped in a proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 234));
            if (queryLocalInterface != null && (queryLocalInterface instanceof OaidSupportInterface)) {
                return (OaidSupportInterface) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }

        public static OaidSupportInterface getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static class Proxy2 implements OaidSupportInterface {
            // Used when the remote binder does not handle a transaction.
            public static OaidSupportInterface defaultImpl;
            /**
             * Binder to the service; all transactions go through it, and asBinder returns it.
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
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 245));
                    // When the remote side does not handle code 1, transact returns false, and the
                    // call is delegated if defaultImpl has been set.
                    if (!this.remote.transact(1, data, reply, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().getOaid();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Recycling in finally returns both pooled parcels on every path, including
                    // the fallback return and a RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isOaidSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{68, 43, 70, 104, 29, 114, 22, 127, 12, 34, 77, 61, 88, 54, 82, 55, 65, 40, 75, 46, 0, 97, 8, 108, 0, 46, 97, 17, 116, 26, 94, 59, 77, 36, 71, 34, 107, 15, 106, 4, 112, 25, 127, 22, 115, 1, 82, 55, 69, 51, 90, 57, 92}, 39));
                    // Code 2 is this method's transaction; an unhandled result goes to defaultImpl
                    // when it is set.
                    if (!this.remote.transact(2, data, reply, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().isOaidSupported();
                    }
                    reply.readException();
                    // readException has already consumed the status, so the next int is the
                    // result: 0 reads as false and any other value as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    String getOaid() throws RemoteException;

    boolean isOaidSupported() throws RemoteException;
}
