package app.transport.core;

import android.content.Context;

import apkmanager.stringen.v1.Hd47efa63;

import app.time.Clock;

import app.transport.store.EventStore;

import app.transport.writer.EventWriter;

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

  public static EventStore createBackend(
      Context context,
      EventWriter eventWriter,
      SchedulerConfig schedulerConfig,
      Clock clock) {
    return (EventStore)
        Preconditions.checkNotNull(
            BackendModule.backend(context, eventWriter, schedulerConfig, clock),
            Hd47efa63._se_v1("").intern());
  }

  @Override
  public EventStore get() {
    return createBackend(
        (Context) contextProvider.get(),
        (EventWriter) storeProvider.get(),
        (SchedulerConfig) configProvider.get(),
        (Clock) clockProvider.get());
  }
}
