/*
 * Rebuilds a transport context from the job's extras: backend name, Base64 extras, priority and
 * attempt number. It initializes the upload runtime and starts an asynchronous upload for that
 * context. onStartJob returns true because the work continues on another thread, and the
 * uploader's completion runnable calls jobFinished without asking for a reschedule.
 */
package app.uploader;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Base64;

import app.cache.di.TransportContext;
import app.cache.di.UploadRuntime;

import app.priority.PriorityUtil;

/**
 * 由 job 调度程序调用，上传 job 中指定后端的事件批次。
 */
public class UploadJobService extends JobService
{

    @Override
    public boolean onStartJob(JobParameters params)
    {
        String backendName = params.getExtras().getString("backendName");
        String extras = params.getExtras().getString("extras");
        // A missing priority or attempt number reads as 0.
        int priority = params.getExtras().getInt("priority");
        int attemptNumber = params.getExtras().getInt("attemptNumber");

        UploadRuntime.initialize(getApplicationContext());

        TransportContext.Builder builder =
                TransportContext.builder().setBackendName(backendName).setPriority(PriorityUtil.fromValue(priority));
        // Extras are optional; when absent, the context is built without them.
        if (extras != null)
        {
            builder.setExtras(Base64.decode(extras, Base64.DEFAULT));
        }
        UploadRuntime.getInstance()
                .getUploader()
                .uploadBatchAsync(
                        builder.build(), attemptNumber, () -> jobFinished(params, false));

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params)
    {
        // Returning true asks the system to reschedule the job if it is stopped before finishing.
        return true;
    }
}
