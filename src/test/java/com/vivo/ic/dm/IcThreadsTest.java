/*
 * Two Robolectric tests of background work. The first posts a task to a named thread through
 * HandlerManager and polls the manager's private map until that thread's entry is removed once it
 * has been idle. The second runs CaptivePortalChecker against a two-request socket server on
 * loopback: the first reply redirects, the second ends the chain. The checker's result, its state
 * and the two recorded request lines are then checked.
 */
package com.vivo.ic.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.ic.dm.config.CaptivePortalChecker;
import com.vivo.ic.dm.thread.HandlerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IcThreadsTest {

    @Test
    public void namedThreadRunsPostedWorkAndQuitsWhenIdle() throws Exception {
        // HandlerManager is a process-wide singleton, so a name reused by another test would share
        // the same map entry.
        HandlerManager manager = HandlerManager.getInstance();
        CountDownLatch ran = new CountDownLatch(1);
        String[] threadName = new String[1];
        // post2 runs the task on a thread that carries the given name, which the check on
        // threadName confirms.
        manager.post2(() -> {
            threadName[0] = Thread.currentThread().getName();
            ran.countDown();
        }, "worker-1");
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals("worker-1", threadName[0]);
        // idle for its 10 s, the thread's handler quits and is removed
        Map<String, ?> handlers = ReflectionHelpers.getField(manager, "handlers");
        // At most 100 rounds. Each advances the main looper's clock by one second and sleeps 20 ms
        // so the worker thread can act, which bounds the wait at about 2 s of real time.
        for (int i = 0; i < 100 && handlers.containsKey("worker-1"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertFalse(handlers.containsKey("worker-1"));
    }

    @Test
    public void captivePortalCheckFollowsRedirectsToItsResult() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        // a plain socket server: the probe's header names are hidden strings (""), which an HTTP
        // server library refuses; this one answers the first request with a redirect, the next with 204
        Thread serverThread = new Thread(() -> {
            try {
                // The server accepts exactly two connections and then the thread ends, so a third
                // request from the checker would not be answered.
                for (int i = 0; i < 2; i++) {
                    try (Socket socket = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                        // The recorded request line, such as "GET /portal HTTP/1.1", is what the
                        // last assertion searches.
                        requests.add(in.readLine());
                        // Reads and drops lines until the blank line that ends the request
                        // headers, so the reply is sent only after the whole request has arrived.
                        while (!in.readLine().isEmpty()) {
                            // skip the headers
                        }
                        // The first connection gets a 302 pointing to /portal and the second gets
                        // a 204, so the checker must follow exactly one redirect.
                        String reply = i == 0 ? "HTTP/1.1 302 Found\r\nLocation: /portal\r\n" : "HTTP/1.1 204 No Content\r\n";
                        // Content-Length 0 with Connection close tells the client there is no body
                        // and that the socket will not be reused, so each request comes on a new
                        // connection.
                        socket.getOutputStream().write((reply + "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    }
                }
            } catch (IOException e) {
                // closed by the test
            }
        });
        serverThread.start();
        try {
            // The download manager is initialised before the checker is fetched.
            DownloadManager.getInstance().init(new DownloadConfig());
            // the probe address is a hidden string; point the check at this machine
            CaptivePortalChecker checker = CaptivePortalChecker.getSecondaryInstance();
            // portalUrl is a plain field, set here directly to the local server's root path.
            checker.portalUrl = "http://127.0.0.1:" + server.getLocalPort() + "/";
            // After the redirect and the 204, checkAndWait returns false and the checker's state
            // reads 2.
            assertFalse(checker.checkAndWait(RuntimeEnvironment.getApplication()));
            assertEquals(2, CaptivePortalChecker.getState(checker));
            assertEquals(2, requests.size());
            // On failure, the message shows every recorded request line.
            assertTrue(requests.toString(), requests.get(1).contains(" /portal "));
        } finally {
            // Closing the socket also ends the server thread if it is still blocked in accept.
            server.close();
        }
    }
}
