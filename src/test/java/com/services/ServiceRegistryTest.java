package com.services;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.HashMap;

import loader.AdLoaderType;
import sdk.bridge.SdkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The registry's static block registers an SdkService under AdLoaderType, key 0. Its accessor
 * O0Oooo() is native (hidden), so the test reads the map that the static block filled.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRegistryTest {

    @Test
    @SuppressWarnings("unchecked")
    public void answersSdkServiceForAdLoaderTypeKeyZeroOnly() throws Exception {
        Field field = ServiceRegistry.class.getDeclaredField("serviceMap");
        field.setAccessible(true);
        HashMap<Class, SparseArray<Object>> map = (HashMap<Class, SparseArray<Object>>) field.get(null);

        SparseArray<Object> services = map.get(AdLoaderType.class);
        assertTrue(services.get(0) instanceof SdkService);
        assertNull(services.get(1));
        assertNull(map.get(SdkService.class));
    }
}
