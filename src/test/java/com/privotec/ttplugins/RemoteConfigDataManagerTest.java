/*
 * Drives the remote config manager through four updates and reads each result as a JSON message
 * recorded under OnRemoteConfigUpdate. The first update comes from the shipped defaults at
 * startup. The second adds file features served by a local HTTP server and checks checksum
 * verification, zip unpacking and the survival of a sticky feature. The third and fourth show when
 * a sticky feature is replaced. awaitUpdate counts messages, so each call must ask for one more
 * than the call before it.
 */
package com.privotec.ttplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.privotec.ttplugins.analyticsagents.firebase.RemoteConfigDataManager;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigDataManagerTest {

    /**
     * Polls up to 100 times at 50 ms, about five seconds, for the count-th message, where count is
     * 1-based; for count 2 it parses updates.get(1). It sleeps rather than idling a looper, so
     * updates produced on other threads are also seen.
     */
    private static JSONObject awaitUpdate(TTPUnityMessenger unity, int count) throws Exception {
        for (int i = 0; i < 100; i++) {
            List<String> updates = unity.getMessages("OnRemoteConfigUpdate");
            if (updates.size() >= count) {
                return new JSONObject(updates.get(count - 1));
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no remote config update");
    }

    @Test
    public void fetchesDefaultsKeepsStickyFeatureAndDownloadsFiles() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        TTPServiceManager.ServiceMap map = TTPServiceManager.getInstance().getServiceMap();
        TTPUnityMessenger unity = map.getService(TTPUnityMessenger.class);

        // The shipped defaults, served by the remote config and split into features.
        JSONObject first = awaitUpdate(unity, 1);
        // Each feature arrives keyed by its name with a parameters object, as in
        // game.parameters.level_cap.
        assertEquals(20, first.getJSONObject("game").getJSONObject("parameters").getInt("level_cap"));
        assertEquals("Welcome", first.getJSONObject("configMisc").getString("welcome_text"));

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("levels/one.json"));
            out.write("{\"size\":3}".getBytes(StandardCharsets.UTF_8));
        }
        byte[] body = zip.toByteArray();
        // Hex MD5 of the zip bytes padded to 32 digits: BigInteger with signum 1 reads the digest
        // as unsigned, and %032x restores leading zeros that would otherwise be dropped.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
        // Port 0 lets the system pick a free port. The handler answers every path with the same
        // zip body, so .zip and .bin requests get identical bytes.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/levels.zip";
            // An archive whose address does not end in .zip cannot be unpacked; only that feature
            // is left out.
            JSONObject update = new JSONObject().put("files_raw", new JSONObject()
                    .put("parameters", new JSONObject().put("url", url.replace(".zip", ".bin")))
                    .put("metadata", new JSONObject().put("md5checksum", md5)))
                    .put("files_levels", new JSONObject()
                    .put("parameters", new JSONObject().put("url", url))
                    .put("metadata", new JSONObject().put("md5checksum", md5)))
                    .put("files_corrupt", new JSONObject()
                    .put("parameters", new JSONObject().put("url", url))
                    .put("metadata", new JSONObject().put("md5checksum", "0123456789abcdef0123456789abcdef")));
            // Three file features: raw points at a .bin address, levels at the .zip with the right
            // checksum, and corrupt at the .zip with a wrong checksum. Only levels is expected in
            // the result.
            map.getService(RemoteConfigDataManager.class).onConfigUpdate(update);
            JSONObject second = awaitUpdate(unity, 2);

            // The levels feature maps the entry name levels/one.json to the path of the unpacked
            // file, which must hold the bytes that were zipped.
            String path = second.getJSONObject("levels").getString("levels/one.json");
            assertEquals("{\"size\":3}", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            // A download whose checksum does not match is left out.
            assertFalse(second.has("corrupt"));
            // raw is dropped because of its address, not its checksum, since its checksum matches
            // the body.
            assertFalse(second.has("raw"));
            // The sticky game feature is kept though the new config lacks it.
            assertTrue(second.getJSONObject("game").getJSONObject("metadata").getBoolean("sticky"));

            // A sticky feature saved with no experiment id does not hold over a newer one.
            map.getService(RemoteConfigDataManager.class).onConfigUpdate(new JSONObject().put("game", new JSONObject()
                    .put("parameters", new JSONObject().put("level_cap", 25))
                    .put("metadata", new JSONObject().put("sticky", true))));
            // This update sets level_cap to 25 and marks game sticky again, with no experiment id
            // in its metadata.
            assertEquals(25, awaitUpdate(unity, 3).getJSONObject("game").getJSONObject("parameters").getInt("level_cap"));
            map.getService(RemoteConfigDataManager.class).onConfigUpdate(new JSONObject().put("game", new JSONObject()
                    .put("parameters", new JSONObject().put("level_cap", 30))));
            // Had the stored sticky game been kept, this would still read 25.
            assertEquals(30, awaitUpdate(unity, 4).getJSONObject("game").getJSONObject("parameters").getInt("level_cap"));
        } finally {
            // stop(0) shuts the server down without waiting, and it runs even when an assertion
            // fails, so the port is released.
            server.stop(0);
        }
    }
}
