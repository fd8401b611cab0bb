/*
 * Checks how AdBridge answers its call types. Types 2 and 3 return the bridge itself and the
 * application, and values() reports 5 under key 10000. Other types go to a provider set with
 * setProvider, which is asked for a caller by a number: type 6 asks with 4 and then delegates the
 * call, and type 10 asks with the int at key 0 of its ValueSet and returns the caller. Type 9
 * registers the ValueSet's EventListener in the private listeners field, whose callbacks report
 * events 0 and 1.
 */
package com.bytedance.sdk.openadsdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valueset.ValueSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {
    @Test
    public void answersItsCallTypes() throws Exception {
        AdBridge bridge = AdBridge.getInstance();
        assertSame(bridge, bridge.call(2, null, Object.class));
        assertSame(RuntimeEnvironment.getApplication(), bridge.call(3, null, Object.class));
        assertEquals(5, bridge.values().intValue(10000));

        List<Integer> asked = new ArrayList<>();
        // Echoes the call type in its answer, which shows that type 6 reached it unchanged.
        Caller caller = new Caller() {
            @Override
            public <T> T call(int type, ValueSet valueSet, Class<T> resultClass) {
                return resultClass.cast("answer " + type);
            }
        };
        bridge.setProvider(type -> {
            asked.add(type);
            return caller;
        });
        assertEquals("answer 6", bridge.call(6, null, String.class));
        // The ValueSet holds 7 under key 0, which becomes the number the provider is asked with.
        assertSame(caller, bridge.call(10, ValueSetBuilder.getInstance().add(0, 7).build(), Caller.class));
        assertEquals(List.of(4, 7), asked);

        List<Integer> events = new ArrayList<>();
        EventListener listener = (event, values) -> events.add(event);
        // This ValueSet returns the listener for any object key and 0 for any int key.
        assertNull(bridge.call(9, new ValueSet() {
            @Override
            public <T> T objectValue(int key, Class<T> cls) {
                return cls.cast(listener);
            }

            @Override
            public int intValue(int key) {
                return 0;
            }
        }, Object.class));
        // listeners is private, so reflection reads it; the last callback added belongs to this
        // listener.
        Field field = AdBridge.class.getDeclaredField("listeners");
        field.setAccessible(true);
        List<EventCallbacks.Callback> callbacks = ((EventCallbacks) field.get(bridge)).callbacks;
        // onPrimary reports event 0 and onSecondary event 1 to the listener.
        callbacks.get(callbacks.size() - 1).onPrimary();
        callbacks.get(callbacks.size() - 1).onSecondary();
        assertEquals(List.of(0, 1), events);
    }
}
