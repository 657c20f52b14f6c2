package app.transport.core;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.time.Clock;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import javax.inject.Provider;

public final class SchedulerConfigFactory implements Factory {
  private final Provider provider;

  public SchedulerConfigFactory(Provider provider) {
    this.provider = provider;
  }

  public static SchedulerConfig provideSchedulerConfig(Clock clock) {
    return (SchedulerConfig)
        Preconditions.checkNotNull(SchedulingConfigModule_ConfigFactory.config(clock), Hd47efa63._se_v1("").intern());
  }

  public static SchedulerConfigFactory create(Provider provider) {
    return new SchedulerConfigFactory(provider);
  }

  @Override
  public SchedulerConfig get() {
    return provideSchedulerConfig((Clock) provider.get());
  }
}
