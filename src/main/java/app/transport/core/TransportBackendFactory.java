package app.transport.core;

import android.content.Context;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.datatransport.runtime.time.Clock;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import javax.inject.Provider;

public final class TransportBackendFactory implements Factory {
  private final Provider contextProvider;
  private final Provider storeProvider;
  private final Provider configProvider;
  private final Provider clockProvider;

  public TransportBackendFactory(
      Provider contextProvider,
      Provider storeProvider,
      Provider configProvider,
      Provider clockProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
  }

  public static TransportBackendFactory create(
      Provider contextProvider,
      Provider storeProvider,
      Provider configProvider,
      Provider clockProvider) {
    return new TransportBackendFactory(contextProvider, storeProvider, configProvider, clockProvider);
  }

  public static WorkScheduler createBackend(
      Context context,
      EventStore eventWriter,
      SchedulerConfig schedulerConfig,
      Clock clock) {
    return (WorkScheduler)
        Preconditions.checkNotNull(
            com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory.workScheduler(context, eventWriter, schedulerConfig, clock),
            Hd47efa63._se_v1("").intern());
  }

  @Override
  public WorkScheduler get() {
    return createBackend(
        (Context) contextProvider.get(),
        (EventStore) storeProvider.get(),
        (SchedulerConfig) configProvider.get(),
        (Clock) clockProvider.get());
  }
}
