/*
 * Tests the event uploader end to end against a local HTTP server from the JDK. Each test persists
 * events in the cache under a TransportContext whose extras hold the server URL, then drives
 * uploads either by running a scheduled JobScheduler job by hand or by calling uploadBatches
 * directly. The server records each request body and answers with the next status code queued in
 * codes, defaulting to 200, so a test scripts a transient error, a bad request and a success in
 * order. Assertions then read pending events, metrics, job extras and the recorded bodies.
 */
package app.uploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.PersistableBundle;

import app.cache.di.CacheComponent;
import app.cache.di.EncodedPayload;
import app.cache.di.LogEvent;
import app.cache.di.TransportContext;
import app.cache.di.UploadRuntime;
import app.encoding.Encoding;
import app.priority.Priority;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.Cache;

@RunWith(RobolectricTestRunner.class)
public class UploadJobServiceTest {
    private HttpServer server;
    /**
     * The handler runs on the server's thread, so appends lock on the list itself.
     */
    private final List<String> bodies = new ArrayList<>();
    /**
     * One code is taken per request; when the queue is empty the answer is 200.
     */
    private final Deque<Integer> codes = new ArrayDeque<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            synchronized (bodies) {
                bodies.add(body.toString("UTF-8"));
            }
            Integer code = codes.poll();
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(code == null ? 200 : code, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * The backend name selects the backend, and the extras carry the endpoint URL as UTF-8 bytes.
     */
    private TransportContext context(String backend) {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
        return TransportContext.builder().setBackendName(backend)
                .setExtras(url.getBytes(StandardCharsets.UTF_8)).build();
    }

    /**
     * Every event carries a JSON payload of {} stamped with the current time.
     */
    private static LogEvent event(String name) {
        return LogEvent.builder().setTransportName(name).setEventMillis(System.currentTimeMillis())
                .setPayload(new EncodedPayload(Encoding.of("json"), "{}".getBytes())).build();
    }

    private static JobScheduler jobs() {
        return (JobScheduler) RuntimeEnvironment.getApplication()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /**
     * Waiting on an empty task drains earlier ones only if the executor runs tasks in order; the
     * cast requires an ExecutorService.
     */
    private static void await(java.util.concurrent.Executor executor) throws Exception {
        ((ExecutorService) executor).submit(() -> { }).get();
    }

    /** Runs the scheduled job through the service, as JobScheduler would, and waits for it. */
    private static void runScheduledJob(EventUploader uploader) throws Exception {
        // Takes the first pending job; each call here follows scheduling for a single context.
        JobInfo job = jobs().getAllPendingJobs().get(0);
        java.lang.reflect.Constructor<?> constructor = null;
        // The constructor with the most parameters is chosen, and its arguments are filled by
        // type: the job id for int, false for boolean, the job's extras for PersistableBundle and
        // null for everything else.
        for (java.lang.reflect.Constructor<?> c : JobParameters.class.getConstructors()) {
            if (constructor == null || c.getParameterCount() > constructor.getParameterCount()) {
                constructor = c;
            }
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i] == int.class ? (Object) job.getId()
                    : types[i] == boolean.class ? (Object) false
                    : types[i] == PersistableBundle.class ? job.getExtras() : null;
        }
        JobParameters params = (JobParameters) constructor.newInstance(args);
        UploadJobService service = Robolectric.buildService(UploadJobService.class).create().get();
        // true means the job goes on in the background, so the test then waits on the uploader's
        // executor.
        assertTrue(service.onStartJob(params));
        await(uploader.executor);
    }

    @Test
    public void jobUploadsRetriesOnTransientErrorAndCountsInvalidPayload() throws Exception {
        UploadRuntime.initialize(RuntimeEnvironment.getApplication());
        EventUploader uploader = UploadRuntime.getInstance().getUploader();
        Cache cache = (Cache) uploader.eventStore;
        TransportContext http = context("http");
        cache.persist(http, event("clicks"));
        cache.persist(http, event("clicks"));

        // A server error keeps the events and schedules attempt 2.
        codes.add(503);
        // Attempt 1 is scheduled; the 503 leaves both events stored and reschedules with
        // attemptNumber 2.
        uploader.scheduler.schedule(http, 1);
        runScheduledJob(uploader);
        assertTrue(cache.hasPendingEvents(http));
        assertEquals(2, jobs().getAllPendingJobs().get(0).getExtras().getInt("attemptNumber"));

        // A bad request drops the batch and counts it.
        codes.add(400);
        // This runs the rescheduled attempt; the 400 drops both events and records the drop in the
        // metrics.
        runScheduledJob(uploader);
        assertFalse(cache.hasPendingEvents(http));
        assertTrue(new String(cache.loadMetrics().toBytes()).contains("INVALID_PAYLOD"));

        // The next batch is sent with the metrics event, and the metrics are reset after OK.
        cache.persist(http, event("views"));
        uploader.scheduler.schedule(http, 1);
        // codes is empty now, so this upload gets 200.
        runScheduledJob(uploader);
        assertFalse(cache.hasPendingEvents(http));
        String last = bodies.get(bodies.size() - 1);
        assertTrue(last.contains("views") && last.contains("GDT_CLIENT_METRICS"));
        // After the OK, the dropped counts are cleared.
        assertTrue(cache.loadMetrics().dropped.isEmpty());
        // Three requests: the 503 attempt, the 400 attempt and the successful one.
        assertEquals(3, bodies.size());
    }

    @Test
    public void unknownBackendDropsItsEvents() throws Exception {
        CacheComponent component = (CacheComponent) CacheComponent.builder()
                .setContext(RuntimeEnvironment.getApplication()).build();
        Cache cache = (Cache) component.getRequestQueue();
        TransportContext none = context("none");
        cache.persist(none, event("clicks"));
        // No server request is made for none: the call returns FATAL_ERROR and its events are
        // removed.
        EventUploader uploader = component.coordinatorProvider.get();
        assertEquals(app.backend.BackendResponse.Status.FATAL_ERROR,
                uploader.uploadBatches(none, 1).getStatus());
        assertFalse(cache.hasPendingEvents(none));
        assertTrue(bodies.isEmpty());
    }

    @Test
    public void startingTheRuntimeSchedulesEveryStoredContext() throws Exception {
        CacheComponent component = (CacheComponent) CacheComponent.builder()
                .setContext(RuntimeEnvironment.getApplication()).build();
        Cache cache = (Cache) component.getRequestQueue();
        cache.persist(context("http"), event("a"));
        cache.persist(context("other"), event("b"));
        cache.persist(context("other"), event("c"));

        // Getting the store starts the runtime, which schedules each stored context on the
        // executor awaited next.
        component.getCacheStore();
        await(component.executorProvider.get());

        List<JobInfo> pending = jobs().getAllPendingJobs();
        // Two contexts are stored, so two jobs, although other holds two events.
        assertEquals(2, pending.size());
        for (JobInfo job : pending) {
            assertEquals(1, job.getExtras().getInt("attemptNumber"));
        }
        // A context's job id comes from its values alone, so a later process finds its jobs.
        byte[] extras = context("http").getExtras();
        // The id is Objects.hash of the backend name, the priority ordinal and the extras' array
        // hash, so contexts built separately with equal values share one id.
        assertEquals(Objects.hash("http", Priority.DEFAULT.ordinal(), Arrays.hashCode(extras)),
                JobUploadScheduler.getJobId(context("http")));
    }
}
