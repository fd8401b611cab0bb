package app.cache.di;

import app.time.Clock;
import app.uploader.EventUploader;
import app.uploader.UploadAllTask;

import scheduling.EventWorker;

/**
 * The upload runtime as the component builds it. Creating it schedules an upload for every
 * stored context.
 */
public class CacheStore {
    public final Clock wallClock;
    public final Clock uptimeClock;
    public final EventWorker worker;
    public final EventUploader uploader;

    public CacheStore(Clock wallClock, Clock uptimeClock, EventWorker worker,
            EventUploader uploader, UploadAllTask uploadAllTask) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.worker = worker;
        this.uploader = uploader;
        uploadAllTask.uploadAllBackends();
    }

    public EventUploader getUploader() {
        return uploader;
    }
}
