/*
 * Gets a device id by binding to one named service component, waiting for its binder, sending one
 * raw transaction, reading a string from the reply, and then unbinding. The connection callback
 * and getDeviceId share a one-slot queue: the callback puts the binder in, and getDeviceId blocks
 * in take until the binder arrives.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceBinderDeviceIdProvider extends DeviceIdProvider {
    /**
     * Capacity 1 holds exactly one binder handoff; a second put waits until the first binder has
     * been taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            try {
                // Runs on the thread that delivers connection callbacks. An interrupt while
                // waiting for queue space drops the binder.
                ServiceBinderDeviceIdProvider.this.binderQueue.put(binder);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };
    private final Context context;

    public ServiceBinderDeviceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        Intent intent = new Intent();
        intent.setClassName(HexDecryptUtils.decrypt(new byte[]{}, 48), HexDecryptUtils.decrypt(new byte[]{}, 27));
        intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 55));
        String packageName = this.context.getPackageName();
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 244), packageName);
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running. If
        // the bind fails, the method returns an empty string without waiting.
        if (this.context.bindService(intent, this.connection, 1)) {
            try {
                // take has no timeout, so this call blocks until onServiceConnected delivers a
                // binder. It must not run on the thread that delivers that callback, or it never
                // returns.
                IBinder binder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 125));
                    // Transaction code 3 returns the id as a string.
                    binder.transact(3, data, reply, 0);
                    // readException rethrows an exception written by the remote side, so remote
                    // failures also take the catch path.
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable e) {
                    data.recycle();
                    reply.recycle();
                    this.context.unbindService(this.connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                this.context.unbindService(this.connection);
                return result;
            } catch (Exception e) {
            }
        }
        return "";
    }
}
