package com.vivo.mobilead.antifraud.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.core.ConfigManager;
import com.vivo.mobilead.antifraud.core.cache.FailedRequestCache;
import com.vivo.mobilead.antifraud.net.HttpClient;
import com.vivo.mobilead.antifraud.net.RequestConfig;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    private static final class Answers implements VivoAntiFraud.IDeviceIdCallback {
        final CountDownLatch done = new CountDownLatch(1);
        volatile String id;
        volatile int error;

        @Override
        public void onSuccess(String deviceId) {
            id = deviceId;
            done.countDown();
        }

        @Override
        public void onError(int code) {
            error = code;
            done.countDown();
        }
    }

    @Before
    public void setUp() {
        // The app's start (ShellApplication) ran the SDK's init with this application.
        assertEquals(RuntimeEnvironment.getApplication(), AppContextHolder.context);
        AppContextHolder.serverId = null;
    }

    @Test
    public void handsBackTheStoredServerId() throws Exception {
        // No server id yet: the id is built from the local token (its prefix is a hidden string).
        assertTrue(DeviceIdManager.getInstance().getDeviceId().matches("[0-9a-f]+"));
        // A server id is stored as the id server's answer stores it, then asked for.
        DeviceIdManager2.getInstance().saveIdToAll("server-id-7");
        Answers answers = new Answers();
        DeviceIdManager.getInstance().requestDeviceId(answers, false);
        assertTrue(answers.done.await(5, TimeUnit.SECONDS));
        assertEquals("server-id-7", answers.id);
        assertEquals("server-id-7", AppContextHolder.serverId);
        // The device info takes every source that the start set up.
        Map<String, Object> filled = new HashMap<>();
        DeviceIdManager2.getInstance().fillDeviceInfo((AntifraudCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AntifraudCallback.class}, (proxy, method, args) -> filled.put(method.getName(), args[0])));
        assertEquals(7, filled.size());
        assertEquals("server-id-7", filled.get("setFirstAvailableId"));
    }

    // ReportTask stops at the hidden charset name, so the response handler is driven by a post of its own.
    @Test
    public void failedAnswersAreRetriedWithANewTokenThenReported() throws Exception {
        AtomicInteger posts = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/id", exchange -> {
            posts.incrementAndGet();
            exchange.getRequestBody().readAllBytes();
            // The code's key is a hidden name, read as ""; 1902 asks for a new token.
            byte[] body = "{\"\": 1902}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/id";
        HttpClient.ResponseCallback<?> handler = DeviceIdManager.getRequestState(DeviceIdManager.getInstance()).task;
        Answers answers = new Answers();
        VivoAntiFraud.setServerIdCallback(answers);
        try {
            ConfigManager.getInstance().getConfig().serverUrl = url;
            new HttpClient().setConfig(RequestConfig.create(null, null, null)).post("old".getBytes(), true, null, handler);
            assertEquals(3, posts.get());
            assertEquals(-3, answers.error);
            assertTrue(FailedRequestCache.getInstance().bodies.get(url).contains(RuntimeEnvironment.getApplication().getPackageName()));
            // Without an address the failure is the client's own (code 0, reported as -1).
            ConfigManager.getInstance().getConfig().serverUrl = "";
            new HttpClient().setConfig(RequestConfig.create(null, null, null)).post("old".getBytes(), true, null, handler);
            assertEquals(-1, answers.error);
            assertEquals(3, posts.get());
        } finally {
            ConfigManager.getInstance().getConfig().serverUrl = "";
            server.stop(0);
        }
    }
}
