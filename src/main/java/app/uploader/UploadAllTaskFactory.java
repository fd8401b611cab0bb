/*
 * Builds UploadAllTask instances from four providers. create wraps the providers in a factory. get
 * asks each provider for its value when called and passes the values to newInstance, which calls
 * the constructor directly. newInstance can also be called with plain values, without providers.
 */
package app.uploader;

import app.core2.TaskRunner;

import java.util.concurrent.Executor;

import app.store.EventStore;

import app.inject.Factory;

import app.provider.Provider;

public final class UploadAllTaskFactory implements Factory<UploadAllTask> {
  public final Provider<Executor> executorProvider;
  public final Provider<EventStore> eventStoreProvider;
  public final Provider<UploadScheduler> schedulerProvider;
  public final Provider<TaskRunner> transactionRunnerProvider;

  public UploadAllTaskFactory(
      Provider<Executor> executorProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<UploadScheduler> schedulerProvider,
      Provider<TaskRunner> transactionRunnerProvider) {
    this.executorProvider = executorProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.schedulerProvider = schedulerProvider;
    this.transactionRunnerProvider = transactionRunnerProvider;
  }

  /**
   * The providers are read on every call, in constructor order: executor, event store, scheduler,
   * runner. Each call returns a new UploadAllTask.
   */
  @Override
  public UploadAllTask get() {
    return newInstance(
        executorProvider.get(),
        eventStoreProvider.get(),
        schedulerProvider.get(),
        transactionRunnerProvider.get());
  }

  public static UploadAllTaskFactory create(
      Provider<Executor> executorProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<UploadScheduler> schedulerProvider,
      Provider<TaskRunner> transactionRunnerProvider) {
    return new UploadAllTaskFactory(
        executorProvider, eventStoreProvider, schedulerProvider, transactionRunnerProvider);
  }

  public static UploadAllTask newInstance(
      Executor executor,
      EventStore eventStore,
      UploadScheduler scheduler,
      TaskRunner transactionRunner) {
    return new UploadAllTask(executor, eventStore, scheduler, transactionRunner);
  }
}
