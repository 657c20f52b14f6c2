package app.transport.backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendRequest;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.transport.core.TaskDispatcher;

/** J47: datatransport's backend registry and creation context, an event batch, the scheduler with no backend for the event, and the metrics encoder. */
@RunWith(RobolectricTestRunner.class)
public class TransportPiecesTest {
    @Test
    public void registryBatchAndScheduler() {
        BackendConfig config = new BackendConfig(RuntimeEnvironment.getApplication(), () -> 1L, () -> 2L);
        assertEquals(2L, config.createContext("cct").getMonotonicClock().getTime());
        BackendRegistry registry = new BackendRegistry(RuntimeEnvironment.getApplication(), config);
        assertNull(registry.get("cct")); // the app declares no transport backend

        BackendRequest batch = new EventBatch.Builder().setEvents(Collections.emptyList()).setExtras(new byte[]{1}).build();
        assertEquals(batch, new EventBatch.Builder().setEvents(Collections.emptyList()).setExtras(new byte[]{1}).build());

        AtomicReference<Exception> result = new AtomicReference<>();
        new TaskDispatcher(Runnable::run, registry, null, null, null)
                .schedule(TransportContext.builder().setBackendName("cct").build(), null, result::set);
        assertTrue(result.get() instanceof IllegalArgumentException);

        // the client metrics' encoder writes the fields by their protobuf tags, as the library's own encoder does
        com.google.android.datatransport.runtime.firebase.transport.StorageMetrics metrics =
                com.google.android.datatransport.runtime.firebase.transport.StorageMetrics.newBuilder()
                        .setCurrentCacheSizeBytes(5).setMaxCacheSizeBytes(10).build();
        byte[] encoded = com.google.firebase.encoders.proto.ProtobufEncoder.builder()
                .configureWith(app.telemetry.encode.ProtobufEncoderConfig.INSTANCE).build().encode(metrics);
        assertArrayEquals(com.google.android.datatransport.runtime.ProtoEncoderDoNotUse.encode(metrics), encoded);
    }
}
