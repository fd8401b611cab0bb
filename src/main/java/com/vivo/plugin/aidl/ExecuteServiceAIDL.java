/*
 * Defines the client side of a binder interface with five calls: register callbacks, register a
 * client, register a process-death token, send a command and check an ability. asInterface turns a
 * raw IBinder into this interface. It returns the object itself when the object lives in this
 * process and wraps the binder in a Proxy otherwise. Each Proxy method writes the interface token
 * and then its arguments into a Parcel in a fixed order and sends it under its own transaction
 * code. It then waits for the reply, and an exception the service reported is rethrown to the
 * caller.
 */
package com.vivo.plugin.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The store app's command service, as its AIDL compiler would shape it. This app only calls it,
 * so the Stub holds just the client-side proxy; the service itself lives in the store app.
 */
public interface ExecuteServiceAIDL extends IInterface {
    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack, int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    void registerClient(IClient client, String packageName, int clientType, int orientation, int version) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    void doCommand(String commandKey, String jsonArg, String packageName, int version) throws RemoteException;

    boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ExecuteServiceAIDL {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in method order, from registerCallBack at +0
         * to checkApkAbility at +4. The receiving side must number them the same way, or a call
         * lands on the wrong method.
         */
        static final int TRANSACTION_registerCallBack = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerClient = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerProcessDeath = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_doCommand = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_checkApkAbility = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns itself
            // and asInterface skips the proxy within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from this process answers with its own implementation, which is used
            // directly with no parceling. A remote binder answers with nothing and gets a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExecuteServiceAIDL) {
                return (ExecuteServiceAIDL) local;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements ExecuteServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends synchronously (flags 0), and readException then rethrows any exception the
             * service reported before results are read. data is recycled here in every case. The
             * returned reply belongs to the caller, who recycles it after reading.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            private static IBinder binderOf(IInterface callback) {
                // A null callback is written as a null binder, which the receiver reads back as
                // null.
                return callback == null ? null : callback.asBinder();
            }

            @Override
            public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack, int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                // The token must come first, because the receiver checks it against its descriptor
                // before it reads any argument.
                data.writeInterfaceToken(DESCRIPTOR);
                // The write order is the wire format (string, binder, binder, int, binder). The
                // receiver reads in the same order, so reordering would garble the call.
                data.writeString(packageName);
                data.writeStrongBinder(binderOf(accountCallBack));
                data.writeStrongBinder(binderOf(payCallBack));
                data.writeInt(orientation);
                data.writeStrongBinder(binderOf(singlePayCallBack));
                // The call returns nothing, so the reply serves only to surface exceptions and is
                // recycled at once.
                call(TRANSACTION_registerCallBack, data).recycle();
            }

            @Override
            public void registerClient(IClient client, String packageName, int clientType, int orientation, int version) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeStrongBinder(binderOf(client));
                data.writeString(packageName);
                data.writeInt(clientType);
                data.writeInt(orientation);
                data.writeInt(version);
                call(TRANSACTION_registerClient, data).recycle();
            }

            @Override
            public void registerProcessDeath(IBinder token, String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeStrongBinder(token);
                data.writeString(packageName);
                call(TRANSACTION_registerProcessDeath, data).recycle();
            }

            @Override
            public void doCommand(String commandKey, String jsonArg, String packageName, int version) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(commandKey);
                data.writeString(jsonArg);
                data.writeString(packageName);
                data.writeInt(version);
                call(TRANSACTION_doCommand, data).recycle();
            }

            @Override
            public boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(ability);
                data.writeString(arg1);
                data.writeString(arg2);
                Parcel reply = call(TRANSACTION_checkApkAbility, data);
                // The service sends the boolean as an int: 0 means false and any non-zero value,
                // such as 1, means true.
                boolean result = reply.readInt() != 0;
                // The reply is recycled only after the result has been read from it.
                reply.recycle();
                return result;
            }
        }
    }
}
