package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.vivo.mobilead.antifraud.deviceid.provider.ContentProviderDeviceIdProvider;
import com.vivo.mobilead.antifraud.deviceid.provider.DeviceIdHelper;
import com.vivo.mobilead.antifraud.deviceid.provider.ServiceBinderDeviceIdProvider;
import com.vivo.mobilead.antifraud.deviceid.provider.ServiceIdReader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {

    // The id service's binder: answers transaction 3 with an id string.
    private static final class IdBinder extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            reply.writeNoException();
            reply.writeString("device-id-1");
            return true;
        }
    }

    @Test
    public void serviceProviderAnswersWithTheBoundServicesId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service's component name is a hidden string: its stand-in hands back "".
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), new IdBinder());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> id = executor.submit(() -> new ServiceIdReader(app).getDeviceId(5000));
        while (!id.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("device-id-1", id.get());

        // The other binder provider also lets the service go once it has the id.
        int unbound = shadowOf(app).getUnboundServiceConnections().size();
        Future<String> other = executor.submit(() -> new ServiceBinderDeviceIdProvider(app).getDeviceId(5000));
        while (!other.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        executor.shutdown();
        assertEquals("device-id-1", other.get());
        assertEquals(unbound + 1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void providersFallBackToEmptyWhenNoIdComes() {
        Application app = RuntimeEnvironment.getApplication();
        // No service answers on the main looper within the 150 ms the helper waits.
        assertEquals("", new DeviceIdHelper(app).getDeviceId());
        // Without a context no provider is chosen.
        assertEquals("", new DeviceIdHelper().getDeviceId());
        // The provider's address is a hidden string, so the query fails and is handled.
        assertEquals("", new ContentProviderDeviceIdProvider(app).getDeviceId(150));
    }
}
