/*
 * Binds to a service named by a decoded action and component, and waits for the binder that the
 * connection callback passes through a one-slot queue. It then sends transaction code 3 with a
 * decoded interface token and reads back a string. A failed bind or any error returns "".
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

/*
 * 通过bindservice获取设备信息
 */
public final class ServiceIdReader extends DeviceIdProvider {
  /**
   * With capacity 1, a second binder's put blocks until the first is taken.
   */
  private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue(1);
  private ServiceConnection connection;
  private Context context;

  public ServiceIdReader(Context context) {
    connection = new ServiceConnection() {
      @Override
      public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
          binderQueue.put(binder);
        } catch (Exception exception) {}
      }

      @Override
      public final void onServiceDisconnected(ComponentName name) {}
    };
    this.context = context;
  }

  @Override
  public final String readId() {
    String str = "";
    Intent intent = new Intent();
    intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 119));
    intent.setComponent(new ComponentName(HexDecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 63)));
    if (this.context.bindService(intent, this.connection, 1))
      try {
        // take waits with no timeout for onServiceConnected, so readId must not run on the thread
        // that delivers that callback.
        IBinder iBinder = this.binderQueue.take();
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 70));
          iBinder.transact(3, parcel1, parcel2, 0);
          // This rethrows an exception the service wrote into the reply before the string is read.
          parcel2.readException();
          str = parcel2.readString();
          this.context.unbindService(this.connection);
        } catch (Throwable throwable) {
        }
        parcel1.recycle();
        parcel2.recycle();
      } catch (Exception exception) {}
    return str;
  }
}
