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
    public final EventUploader uploader;

    public CacheStore(Clock wallClock, Clock uptimeClock, EventWorker worker,
            EventUploader uploader, UploadAllTask uploadAllTask) {
        this.uploader = uploader;
        uploadAllTask.uploadAllBackends();
    }

    public EventUploader getUploader() {
        return uploader;
    }
}
