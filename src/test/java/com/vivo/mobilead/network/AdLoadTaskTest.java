/*
 * Robolectric tests of ad loading. Before each test, an HttpServer on loopback answers /ad with
 * whatever the test put in the answer field, and the static load URL is pointed at it.
 * AdLoadTask.call then runs a request and, on failure, returns null and passes an error code to
 * its listener. AdListParser turns a JSON answer or a null into a RequestException carrying a
 * code.
 */
package com.vivo.mobilead.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.parser.AdListParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

/** An ad request to the configured server, and the parsing of its answer. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadTaskTest {
    /**
     * A new server is started per test and stopped after it.
     */
    private HttpServer server;
    /**
     * The body that the /ad handler sends back; each test sets it before making its request.
     */
    private String answer;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler reads the request body to its end, then replies 200 with the answer in UTF-8
        // and the exact content length.
        server.createContext("/ad", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The static URL field sends every later ad load to this server.
        RequestMethod.LOAD_AD = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private AdLoadTask newTask(AdListListener listener) {
        return new AdLoadTask("pos", "", 1, 0, 1, 0, 1, "channel", null, new HashMap<>(), listener,
                0, -1, "app", "req", 0, 1);
    }

    @Test
    public void requestFailsTheWayTheCodeHandlesHiddenMethodName() throws Exception {
        // The HTTP method name is one of the SDK's hidden strings (empty here), so the connection
        // refuses it and the task reports the SDK's network error code.
        answer = "{}";
        // A one-element array lets the anonymous listener pass the error code back to the test.
        final int[] code = {0};
        List<AdModel> ads = newTask(new AdListListener() {
            @Override
            public void onSuccess(List<AdModel> adModels) {
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                code[0] = errorCode;
            }
        }).call();
        assertNull(ads);
        // The request fails, so call returns null and the listener gets code 40216.
        assertEquals(40216, code[0]);
    }

    @Test
    public void badAnswerGivesRequestExceptionWithItsCode() throws Exception {
        // The answer's keys are the SDK's hidden strings, which read as empty here.
        try {
            // A JSON answer holding 20007 makes the parser throw a RequestException that carries
            // 20007.
            new AdListParser(1, 0).parse(new JSONObject("{\"\": 20007}"));
            // Reached only if parse returns normally, which fails the test.
            fail();
        } catch (RequestException e) {
            assertEquals(20007, e.getErrorCode());
        }
        try {
            // A null answer throws a RequestException with code 402123.
            new AdListParser(1, 0).parse(null);
            fail();
        } catch (RequestException e) {
            assertEquals(402123, e.getErrorCode());
        }
    }
}
