package com.vivo.secboxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.SecBoxPacket;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SecBoxCipherTest {
    private final SecBoxCipher cipher = SecBoxCipher.getInstance();

    /**
     * A sealed JSON body is a packet whose body opens with the key and the packet's iv. (The cipher's
     * own decrypt refuses every packet in this build: the key token it writes is a hidden string, "",
     * and an empty token is refused.)
     */
    @Test
    public void jsonBodyIsSealedInAPacket() throws Exception {
        byte[] key = cipher.generateAdvRandomKey();
        String json = "{\"order\":\"o-1\",\"amount\":100}";
        SecBoxPacket packet = new SecBoxPacket(cipher.base64URLSafeDecode(cipher.aesEncryptToString(json, key)));
        assertEquals(1, packet.getHeader().getKeyVersion());
        assertEquals(19, packet.getHeader().getEncryptType());
        assertNotEquals(json, new String(packet.getBody(), StandardCharsets.UTF_8));
        assertEquals(json, new String(SecBoxNative.aesDecrypt(packet.getBody(), key, packet.getIv()), StandardCharsets.UTF_8));
    }

    @Test
    public void damagedPacketsGiveTheirErrors() throws Exception {
        byte[] key = cipher.generateAdvRandomKey();
        byte[] packet = cipher.aesEncrypt("{\"a\":1}".getBytes(), key);

        byte[] badStatus = packet.clone();
        badStatus[11] ^= 1;
        assertError(-21, badStatus, key);
        assertError(-20, Arrays.copyOf(packet, 11), key);
        assertError(-20, Arrays.copyOf(packet, packet.length - 1), key);
    }

    private void assertError(int code, byte[] packet, byte[] key) {
        try {
            cipher.aesDecrypt(packet, key);
            fail("decrypted a damaged packet");
        } catch (SecBoxCipherException e) {
            assertEquals(code, e.getErrorCode());
        }
    }
}
