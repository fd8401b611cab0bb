/*
 * Schedules one JobScheduler job per transport context to run UploadJobService, and stores the
 * context and the attempt count in the job extras. schedule always replaces the context's job,
 * while scheduleRetry can skip when a pending job already covers the attempt. The delay comes from
 * the DataSource, based on the store's next call time and the attempt number.
 */
package app.uploader;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Base64;

import app.cache.di.TransportContext;
import app.store.EventStore;

import upload.DataSource;

/**
 * Schedules UploadJobService through JobScheduler, one job per transport context, with the
 * extras that the service reads: backendName, extras (Base64), priority and attemptNumber.
 */
public class JobUploadScheduler implements UploadScheduler {
    public final Context context;
    public final EventStore eventStore;
    public final DataSource schedule;

    public JobUploadScheduler(Context context, EventStore eventStore, DataSource schedule) {
        this.context = context;
        this.eventStore = eventStore;
        this.schedule = schedule;
    }

    /**
     * Equal contexts give the same id, so scheduling one again replaces its pending job.
     */
    public static int getJobId(TransportContext transportContext) {
        return transportContext.hashCode();
    }

    @Override
    public void schedule(TransportContext transportContext, int attemptNumber) {
        scheduleRetry(transportContext, attemptNumber, false);
    }

    @Override
    public void scheduleRetry(TransportContext transportContext, int attemptNumber,
            boolean onlyIfNotScheduled) {
        JobScheduler jobScheduler =
                (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        int jobId = getJobId(transportContext);
        // A pending job with this id and an attempt number at or above the requested one ends the
        // call early; for example, pending 2 with request 1 returns, while request 3 reschedules.
        if (onlyIfNotScheduled) {
            for (JobInfo job : jobScheduler.getAllPendingJobs()) {
                if (job.getId() == jobId
                        && job.getExtras().getInt("attemptNumber") >= attemptNumber) {
                    return;
                }
            }
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putString("backendName", transportContext.getBackendName());
        extras.putInt("priority", transportContext.getPriority().ordinal());
        extras.putInt("attemptNumber", attemptNumber);
        // These extras are written only when present, Base64-encoded because PersistableBundle
        // cannot hold a byte array.
        if (transportContext.getExtras() != null) {
            extras.putString("extras",
                    Base64.encodeToString(transportContext.getExtras(), Base64.DEFAULT));
        }
        long delay = schedule.getDelay(eventStore.getNextCallTime(transportContext), attemptNumber);
        // A negative delay is raised to 0, so an overdue upload can run as soon as any network is
        // available.
        jobScheduler.schedule(new JobInfo.Builder(jobId,
                new ComponentName(context, UploadJobService.class))
                .setMinimumLatency(Math.max(0, delay))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(extras)
                .build());
    }
}
