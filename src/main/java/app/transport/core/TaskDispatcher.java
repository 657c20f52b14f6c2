package app.transport.core;

import apkmanager.stringen.v1.Hd47efa63;

import app.telemetry.encode.EncodedEvent;
import app.telemetry.encode.TransportContext;
import app.telemetry.encode.TransportRuntime;

import app.transport.backend.Backend;
import app.transport.backend.BackendRegistryInterface;

import app.transport.callback.TransportCallback;

import app.transport.store.EventStore;

import app.transport.transaction.TransactionRunner;

import app.transport.writer.EventWriter;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class TaskDispatcher implements Dispatcher {
  private static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
  private final Executor executor;
  private final BackendRegistryInterface backendRegistry;
  private final EventStore eventStore;
  private final EventWriter eventWriter;
  private final TransactionRunner transactionRunner;

  public TaskDispatcher(
      Executor executor,
      BackendRegistryInterface backendRegistry,
      EventStore eventStore,
      EventWriter eventWriter,
      TransactionRunner transactionRunner) {
    this.executor = executor;
    this.backendRegistry = backendRegistry;
    this.eventStore = eventStore;
    this.eventWriter = eventWriter;
    this.transactionRunner = transactionRunner;
  }

  @Override
  public void dispatch(
      TransportContext transportContext,
      EncodedEvent encodedPayload,
      TransportCallback callback) {
    executor.execute(
        () -> {
          try {
            Backend backend = backendRegistry.get(transportContext.getBackendName());
            if (backend == null) {
              String errorMsg =
                  String.format(
                      Hd47efa63._se_v1("").intern(),
                      transportContext.getBackendName());
              LOGGER.warning(errorMsg);
              callback.onResult(new IllegalArgumentException(errorMsg));
              return;
            }

            EncodedEvent finalPayload = backend.decorate(encodedPayload);
            transactionRunner.execute(
                () -> {
                  eventWriter.write(transportContext, finalPayload);
                  eventStore.recordAttempt(transportContext, 1);
                  return null;
                });

            callback.onResult(null);
          } catch (Exception e) {
            LOGGER.warning(Hd47efa63._se_v1("").intern() + e.getMessage());
            callback.onResult(e);
          }
        });
  }
}
