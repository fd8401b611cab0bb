package com.vivo.mobilead.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentifierTest {

    // An unknown maker: the identifier loads the ids itself; the OAID library's class names are
    // hidden, so it falls back to the maker's way, which knows no id here: no id, no crash.
    @Test
    public void unknownMakerFallsBackWithoutId() {
        ShadowBuild.setManufacturer("");
        DeviceIdentifier identifier = DeviceIdentifier.getInstance();
        identifier.setContext(RuntimeEnvironment.getApplication());

        assertTrue(TextUtils.isEmpty(identifier.getOaid()));
        assertTrue(TextUtils.isEmpty(identifier.getVaid()));
        assertEquals(-1, identifier.getDeviceType());
    }
}
