/*
 * On the executor, opens one transaction that loads every stored transport context and schedules
 * each one for upload at attempt 1. Because the work is queued, uploadAllBackends returns before
 * any scheduling happens.
 */
package app.uploader;

import app.core2.TaskRunner;

import java.util.concurrent.Executor;

import app.store.EventStore;

import app.cache.di.TransportContext;

public class UploadAllTask
{
    public final Executor executor;
    public final EventStore eventStore;
    public final UploadScheduler scheduler;
    public final TaskRunner transactionRunner;

    public UploadAllTask(Executor executor, EventStore eventStore, UploadScheduler scheduler,
                         TaskRunner transactionRunner)
    {
        this.executor = executor;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.transactionRunner = transactionRunner;
    }

    public void uploadAllBackends()
    {
        executor.execute(
                () ->
                        transactionRunner.runTask(
                                () ->
                                {
                                    // Each context returned by loadContexts is scheduled once,
                                    // inside the same transaction that loaded it.
                                    for (TransportContext transportContext :
                                            eventStore.loadContexts())
                                    {
                                        scheduler.schedule(transportContext, 1);
                                    }
                                    return null;
                                }));
    }
}
