/*
 * Moves stored events to their backends. uploadBatchAsync runs on the executor and prepares the
 * store; when offline it reschedules the job for the next attempt, otherwise it calls
 * uploadBatches. uploadBatches loops over batches for one transport context and sends each to the
 * named backend, optionally adding a metrics log event from buildLogRequest. A batch is deleted
 * unless the send hits a transient error, which marks it failed and schedules a retry. Every event
 * store and metrics call runs through transactionRunner.
 */
package app.uploader;

import app.logging.Logger;

import app.time.Clock;

import app.backend.Backend;
import app.backend.BackendRegistry;
import app.backend.BackendRequest;
import app.backend.BackendResponse;

import app.core2.CoreException;
import app.core2.TaskRunner;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import app.store.EventStore;
import app.store.MetricsStore;
import app.store.StoredEvent;

import app.encoding.Encoding;

import app.util.value.DroppedEvent;
import app.util.value.Document;

import app.cache.di.EncodedPayload;
import app.cache.di.LogEvent;
import app.cache.di.TransportContext;

/**
 * Uploads stored events to their backends in the background.
 */
public class EventUploader
{

    public final Context context;

    public final BackendRegistry backends;

    public final EventStore eventStore;

    public final UploadScheduler scheduler;

    public final Executor executor;

    public final TaskRunner transactionRunner;

    /**
     * Wall-clock source: stamps the event time on metrics events and is the base for stored
     * next-call times.
     */
    public final Clock wallClock;

    /**
     * Monotonic source, used only for the uptime on metrics log events.
     */
    public final Clock monotonicClock;

    public final MetricsStore metrics;

    public EventUploader(
            Context context,
            BackendRegistry backends,
            EventStore eventStore,
            UploadScheduler scheduler,
            Executor executor,
            TaskRunner transactionRunner,
            Clock wallClock,
            Clock monotonicClock,
            MetricsStore eventUploaderMetrics)
    {
        this.context = context;
        this.backends = backends;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.executor = executor;
        this.transactionRunner = transactionRunner;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.metrics = eventUploaderMetrics;
    }

    /**
     * Loads current metrics inside a transaction and encodes them as bytes under the proto
     * encoding, with transport name GDT_CLIENT_METRICS and both clock readings. The backend then
     * decorates the event before it is returned.
     */
    public LogEvent buildLogRequest(Backend backend)
    {
        final Document diff = transactionRunner.runTask(metrics::loadMetrics);
        return backend.decorate(
                LogEvent.builder()
                        .setEventMillis(wallClock.getTime())
                        .setUptimeMillis(monotonicClock.getTime())
                        .setTransportName("GDT_CLIENT_METRICS")
                        .setPayload(
                                new EncodedPayload(
                                        Encoding.of("proto"),
                                        diff.toBytes()))
                        .build());
    }

    /**
     * The work runs on the executor. The runnable runs in finally, whether the batch was uploaded,
     * rescheduled or failed with an exception, so the caller always learns that the work ended.
     */
    public void uploadBatchAsync(TransportContext job,
                                 int attempt,
                                 Runnable runnable)
    {
        executor.execute(() -> {
            try
            {
                // prepareForUpload runs before the network check, so it happens even when the job
                // is only rescheduled.
                transactionRunner.runTask(eventStore::prepareForUpload);
                // With no connected network nothing is sent, and the same job is scheduled at
                // attempt+1; for example attempt 2 becomes 3.
                if (!isNetworkAvailable())
                {
                    transactionRunner.runTask(
                            () ->
                            {
                                scheduler.schedule(job, attempt + 1);
                                return null;
                            });
                } else
                {
                    uploadBatches(job, attempt);
                }
            } catch (CoreException ex)
            {
                // A CoreException from any transaction also moves the job to the next attempt;
                // this call runs outside transactionRunner.
                scheduler.schedule(job, attempt + 1);
            } finally
            {
                runnable.run();
            }
        });

    }

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * counts as offline.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Uploads the pending batches and returns the last result.
     */
    public BackendResponse uploadBatches(TransportContext transportContext, int attemptNumber)
    {
        // For an unknown backend name this may be null. The loop still drains the batches,
        // treating each as a fatal error, so each batch is deleted.
        Backend backend =
                backends.get(transportContext.getBackendName());

        // Starts as OK(0), so a store with no pending events returns OK and sets the next call
        // time to now.
        BackendResponse result = BackendResponse.ok(0);
        // Largest next-request delay seen from OK responses in this run. It is added to wall time
        // when the next call time is stored.
        long nextCallTime = 0;

        while (true)
        {
            Boolean state = transactionRunner.runTask(() -> eventStore.hasPendingEvents(transportContext));

            if (!state.booleanValue())
            {
                break;
            }

            Iterable<StoredEvent> events = transactionRunner.runTask(() -> eventStore.loadBatch(transportContext));

            // An empty batch despite pending events returns the last result at once and skips the
            // final next-call-time update.
            if (!events.iterator().hasNext())
            {
                return result;
            }

            if (backend == null)
            {
                Logger.log("Uploader", "Unknown backend for %s, deleting event batch for it...", transportContext);
                result = BackendResponse.fatalError();
            } else
            {
                List<LogEvent> requests = new ArrayList<>();
                for (StoredEvent event : events)
                {
                    requests.add(event.getEvent());
                }

                // The metrics event rides along as one extra request in each batch sent for a
                // context that asks for metrics.
                if (transportContext.shouldUploadMetrics())
                {
                    requests.add(buildLogRequest(backend));
                }

                result =
                        backend.send(
                                BackendRequest.builder().setEvents(requests)
                                        .setExtras(transportContext.getExtras())
                                        .build());
            }

            // The batch stays stored but is marked failed. The next call time becomes now plus the
            // largest delay seen so far, zero if no earlier batch succeeded. A retry is scheduled
            // at attempt+1 with onlyIfNotScheduled true, and later batches are not tried.
            if (result.getStatus() == BackendResponse.Status.TRANSIENT_ERROR)
            {
                final long reportTime = nextCallTime;
                final Iterable<StoredEvent> currentEvents = events;
                transactionRunner.runTask(
                        () ->
                        {
                            eventStore.markFailed(currentEvents);
                            eventStore.setNextCallTime(
                                    transportContext, wallClock.getTime() + reportTime);
                            return null;
                        });
                scheduler.scheduleRetry(transportContext, attemptNumber + 1, true);
                return result;
            }

            // 移除本批事件
            final Iterable<StoredEvent> currentEvents = events;
            // Reached for any result that is not a transient error, so the batch is deleted before
            // its status is examined further.
            transactionRunner.runTask(
                    () ->
                    {
                        eventStore.removeEvents(currentEvents);
                        return null;
                    });

            if (result.getStatus() == BackendResponse.Status.OK)
            {
                // Example: delays of 500 then 200 across two OK batches leave nextCallTime at 500.
                nextCallTime = Math.max(nextCallTime, result.getNextRequestDelay());
                // Metrics are reset inside a transaction after each OK upload that carried them.
                if (transportContext.shouldUploadMetrics())
                {
                    transactionRunner.runTask(
                            () ->
                            {
                                metrics.resetMetrics();
                                return null;
                            });
                }
            } else if (result.getStatus() == BackendResponse.Status.INVALID_PAYLOAD)
            {
                // Counts the events in the batch per transport name; for example names a, a, b
                // give a→2 and b→1. Each count is then recorded as dropped for an invalid payload,
                // all in one transaction.
                Map<String, Integer> countMap = new HashMap<>();
                for (StoredEvent event : events)
                {
                    String eventName = event.getEvent().getTransportName();
                    if (!countMap.containsKey(eventName))
                    {
                        countMap.put(eventName, 1);
                    } else
                    {
                        countMap.put(eventName, countMap.get(eventName) + 1);
                    }
                }
                transactionRunner.runTask(
                        () ->
                        {
                            for (Map.Entry<String, Integer> entry : countMap.entrySet())
                            {
                                metrics.recordDropped(entry.getValue(), DroppedEvent.Reason.INVALID_PAYLOD, entry.getKey());
                            }
                            return null;
                        });
            }
        }

        // Reached only once no pending events remain. Stores now plus the largest OK delay as the
        // context's next call time.
        final long reportTime = nextCallTime;
        transactionRunner.runTask(
                () ->
                {
                    eventStore.setNextCallTime(
                            transportContext, wallClock.getTime() + reportTime);
                    return null;
                });
        return result;
    }
}
