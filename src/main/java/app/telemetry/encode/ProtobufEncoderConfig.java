/*
 * Registers a protobuf encoder for each of several datatransport metrics types on the
 * EncoderConfig passed to configure. Each encoder writes the object's getter values as fields with
 * fixed protobuf tags; the tags are built once as static FieldDescriptors. Nested values, such as
 * ClientMetrics' time window and metrics lists, are handed to the context, which encodes them with
 * the encoders registered here for their types. ProtoEncoderDoNotUse is mapped to an encoder that
 * throws, so any attempt to encode it fails.
 */
package app.telemetry.encode;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.android.datatransport.runtime.ProtoEncoderDoNotUse;

public final class ProtobufEncoderConfig implements Configurator {
    /**
     * The only instance, since the constructor is private; callers pass it wherever a Configurator
     * is needed.
     */
    public static final Configurator INSTANCE = new ProtobufEncoderConfig();

    private ProtobufEncoderConfig() {
    }

    @Override
    public void configure(EncoderConfig encoderConfig) {
        // There is one registration per type. ClientMetrics depends on the TimeWindow,
        // LogSourceMetrics and GlobalMetrics entries, and GlobalMetrics on StorageMetrics, because
        // those values are written as nested messages.
        encoderConfig.registerEncoder(ProtoEncoderDoNotUse.class, NullEncoder.INSTANCE);
        encoderConfig.registerEncoder(ClientMetrics.class, FourFieldEncoder.INSTANCE);
        encoderConfig.registerEncoder(TimeWindow.class, OrderedPairEncoder.INSTANCE);
        encoderConfig.registerEncoder(LogSourceMetrics.class, SwappedPairEncoder.INSTANCE);
        encoderConfig.registerEncoder(LogEventDropped.class, LogDroppedEncoder.INSTANCE);
        encoderConfig.registerEncoder(GlobalMetrics.class, SingleFieldEncoder.INSTANCE);
        encoderConfig.registerEncoder(StorageMetrics.class, PairEncoder.INSTANCE);
    }

    /**
     * Writes the current cache size under tag 1 and the maximum cache size under tag 2.
     */
    private static final class PairEncoder implements ObjectEncoder<StorageMetrics> {
        static final PairEncoder INSTANCE = new PairEncoder();
        private static final FieldDescriptor firstField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();
        private static final FieldDescriptor secondField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(2).build()).build();

        @Override
        public void encode(StorageMetrics pair, ObjectEncoderContext context) throws IOException {
            context.add(firstField, pair.getCurrentCacheSizeBytes());
            context.add(secondField, pair.getMaxCacheSizeBytes());
        }
    }

    private static final class SingleFieldEncoder implements ObjectEncoder<GlobalMetrics> {
        static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();
        /**
         * Tag 1 holds the nested StorageMetrics message, which PairEncoder writes.
         */
        private static final FieldDescriptor field = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();

        @Override
        public void encode(GlobalMetrics item, ObjectEncoderContext context) throws IOException {
            context.add(field, item.getStorageMetricsInternal());
        }
    }

    /**
     * Writes the dropped-event count under tag 1 and the reason under tag 3; tag 2 is never
     * written. The descriptor named countField carries the reason, not the count.
     */
    private static final class LogDroppedEncoder implements ObjectEncoder<LogEventDropped> {
        static final LogDroppedEncoder INSTANCE = new LogDroppedEncoder();
        private static final FieldDescriptor firstField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();
        private static final FieldDescriptor countField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(3).build()).build();

        @Override
        public void encode(LogEventDropped item, ObjectEncoderContext context) throws IOException {
            context.add(firstField, item.getEventsDroppedCount());
            context.add(countField, item.getReason());
        }
    }

    /**
     * Writes the log source under tag 1 and the repeated dropped-event entries under tag 2, each
     * of which LogDroppedEncoder encodes.
     */
    private static final class SwappedPairEncoder implements ObjectEncoder<LogSourceMetrics> {
        static final SwappedPairEncoder INSTANCE = new SwappedPairEncoder();
        private static final FieldDescriptor firstField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();
        private static final FieldDescriptor secondField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(2).build()).build();

        @Override
        public void encode(LogSourceMetrics item, ObjectEncoderContext context) throws IOException {
            context.add(firstField, item.getLogSource());
            context.add(secondField, item.getLogEventDroppedList());
        }
    }

    /**
     * Writes the window start under tag 1 and the end under tag 2, both in milliseconds.
     */
    private static final class OrderedPairEncoder implements ObjectEncoder<TimeWindow> {
        static final OrderedPairEncoder INSTANCE = new OrderedPairEncoder();
        private static final FieldDescriptor firstField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();
        private static final FieldDescriptor secondField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(2).build()).build();

        @Override
        public void encode(TimeWindow item, ObjectEncoderContext context) throws IOException {
            context.add(firstField, item.getStartMs());
            context.add(secondField, item.getEndMs());
        }
    }

    /**
     * Writes tags 1 to 4 in order: the time window, the list of per-source metrics, the global
     * metrics and the app namespace. The tag numbers must stay stable, because protobuf readers
     * identify fields by tag, not by name.
     */
    private static final class FourFieldEncoder implements ObjectEncoder<ClientMetrics> {
        static final FourFieldEncoder INSTANCE = new FourFieldEncoder();
        private static final FieldDescriptor firstField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();
        private static final FieldDescriptor secondField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(2).build()).build();
        private static final FieldDescriptor thirdField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(3).build()).build();
        private static final FieldDescriptor fourthField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(4).build()).build();

        @Override
        public void encode(ClientMetrics item, ObjectEncoderContext context) throws IOException {
            context.add(firstField, item.getWindowInternal());
            context.add(secondField, item.getLogSourceMetricsList());
            context.add(thirdField, item.getGlobalMetricsInternal());
            context.add(fourthField, item.getAppNamespace());
        }
    }

    private static final class NullEncoder implements ObjectEncoder {
        static final NullEncoder INSTANCE = new NullEncoder();
        private static final FieldDescriptor field = FieldDescriptor.of(Hd47efa63._se_v1("").intern());

        // This type is never encoded; any attempt fails
        public void encodeRequest(ProtoEncoderDoNotUse request, ObjectEncoderContext context) {
            // Throwing null raises a NullPointerException, so this method never returns.
            throw null;
        }

        @Override
        public void encode(Object o, Object context) {
            java.util.Objects.requireNonNull(o);
            encodeRequest(null, (ObjectEncoderContext) context);
        }
    }
}
