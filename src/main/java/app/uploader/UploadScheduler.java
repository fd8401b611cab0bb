package app.uploader;

import app.cache.di.TransportContext;

public interface UploadScheduler
{

    /**
     * Schedule the next batch to be uploaded for transportContext at the specific attemptNumber
     */
    void schedule(TransportContext transportContext,
                  int attemptNumber);


    /**
     * EventUploader calls this after a transient error, passing the next attempt number and true.
     */
    void scheduleRetry(TransportContext transportContext,
                       int attemptNumber,
                       boolean onlyIfNotScheduled);
}
