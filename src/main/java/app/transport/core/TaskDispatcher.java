package app.transport.core;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.Scheduler;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class TaskDispatcher implements Scheduler {
  private static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
  private final Executor executor;
  private final BackendRegistry backendRegistry;
  private final WorkScheduler eventStore;
  private final EventStore eventWriter;
  private final SynchronizationGuard transactionRunner;

  public TaskDispatcher(
      Executor executor,
      BackendRegistry backendRegistry,
      WorkScheduler eventStore,
      EventStore eventWriter,
      SynchronizationGuard transactionRunner) {
    this.executor = executor;
    this.backendRegistry = backendRegistry;
    this.eventStore = eventStore;
    this.eventWriter = eventWriter;
    this.transactionRunner = transactionRunner;
  }

  @Override
  public void schedule(
      TransportContext transportContext,
      EventInternal encodedPayload,
      TransportScheduleCallback callback) {
    executor.execute(
        () -> {
          try {
            TransportBackend backend = backendRegistry.get(transportContext.getBackendName());
            if (backend == null) {
              String errorMsg =
                  String.format(
                      Hd47efa63._se_v1("").intern(),
                      transportContext.getBackendName());
              LOGGER.warning(errorMsg);
              callback.onSchedule(new IllegalArgumentException(errorMsg));
              return;
            }

            EventInternal finalPayload = backend.decorate(encodedPayload);
            transactionRunner.runCriticalSection(
                () -> {
                  eventWriter.persist(transportContext, finalPayload);
                  eventStore.schedule(transportContext, 1);
                  return null;
                });

            callback.onSchedule(null);
          } catch (Exception e) {
            LOGGER.warning(Hd47efa63._se_v1("").intern() + e.getMessage());
            callback.onSchedule(e);
          }
        });
  }
}
