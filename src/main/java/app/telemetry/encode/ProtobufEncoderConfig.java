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

import app.telemetry.ClientInfo;
import app.telemetry.CountHolder;
import app.telemetry.PairOne;
import app.telemetry.PairThree;
import app.telemetry.PairTwo;

public final class ProtobufEncoderConfig implements Configurator {
    public static final Configurator INSTANCE = new ProtobufEncoderConfig();

    private ProtobufEncoderConfig() {
    }

    @Override
    public void configure(EncoderConfig encoderConfig) {
        encoderConfig.registerEncoder(LogRequest.class, NullEncoder.INSTANCE);
        encoderConfig.registerEncoder(ClientInfo.class, FourFieldEncoder.INSTANCE);
        encoderConfig.registerEncoder(PairThree.class, OrderedPairEncoder.INSTANCE);
        encoderConfig.registerEncoder(PairOne.class, SwappedPairEncoder.INSTANCE);
        encoderConfig.registerEncoder(LogEventDropped.class, LogDroppedEncoder.INSTANCE);
        encoderConfig.registerEncoder(CountHolder.class, SingleFieldEncoder.INSTANCE);
        encoderConfig.registerEncoder(PairTwo.class, PairEncoder.INSTANCE);
    }

    private static final class PairEncoder implements ObjectEncoder<PairTwo> {
        static final PairEncoder INSTANCE = new PairEncoder();
        private static final FieldDescriptor firstField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();
        private static final FieldDescriptor secondField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(2).build()).build();

        @Override
        public void encode(PairTwo pair, ObjectEncoderContext context) throws IOException {
            context.add(firstField, pair.getFirst());
            context.add(secondField, pair.getSecond());
        }
    }

    private static final class SingleFieldEncoder implements ObjectEncoder<CountHolder> {
        static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();
        private static final FieldDescriptor field = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();

        @Override
        public void encode(CountHolder item, ObjectEncoderContext context) throws IOException {
            context.add(field, item.getCount());
        }
    }

    private static final class LogDroppedEncoder implements ObjectEncoder<LogEventDropped> {
        static final LogDroppedEncoder INSTANCE = new LogDroppedEncoder();
        private static final FieldDescriptor firstField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();
        private static final FieldDescriptor countField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(3).build()).build();

        @Override
        public void encode(LogEventDropped item, ObjectEncoderContext context) throws IOException {
            context.add(firstField, item.a());
            context.add(countField, item.b());
        }
    }

    private static final class SwappedPairEncoder implements ObjectEncoder<PairOne> {
        static final SwappedPairEncoder INSTANCE = new SwappedPairEncoder();
        private static final FieldDescriptor firstField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();
        private static final FieldDescriptor secondField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(2).build()).build();

        @Override
        public void encode(PairOne item, ObjectEncoderContext context) throws IOException {
            context.add(firstField, item.getFirst());
            context.add(secondField, item.getSecond());
        }
    }

    private static final class OrderedPairEncoder implements ObjectEncoder<PairThree> {
        static final OrderedPairEncoder INSTANCE = new OrderedPairEncoder();
        private static final FieldDescriptor firstField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();
        private static final FieldDescriptor secondField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(2).build()).build();

        @Override
        public void encode(PairThree item, ObjectEncoderContext context) throws IOException {
            context.add(firstField, item.getFirst());
            context.add(secondField, item.getSecond());
        }
    }

    private static final class FourFieldEncoder implements ObjectEncoder<ClientInfo> {
        static final FourFieldEncoder INSTANCE = new FourFieldEncoder();
        private static final FieldDescriptor firstField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(1).build()).build();
        private static final FieldDescriptor secondField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(2).build()).build();
        private static final FieldDescriptor thirdField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(3).build()).build();
        private static final FieldDescriptor fourthField = FieldDescriptor.builder(Hd47efa63._se_v1("").intern()).withProperty(AtProtobuf.builder().tag(4).build()).build();

        @Override
        public void encode(ClientInfo item, ObjectEncoderContext context) throws IOException {
            context.add(firstField, item.getFirst());
            context.add(secondField, item.getSecond());
            context.add(thirdField, item.getThird());
            context.add(fourthField, item.getFourth());
        }
    }

    private static final class NullEncoder implements ObjectEncoder {
        static final NullEncoder INSTANCE = new NullEncoder();
        private static final FieldDescriptor field = FieldDescriptor.of(Hd47efa63._se_v1("").intern());

        // This type is never encoded; any attempt fails
        public void encodeRequest(LogRequest request, ObjectEncoderContext context) {
            throw null;
        }

        @Override
        public void encode(Object o, Object context) {
            android.gov.nist.javax.sip.a_2.a(o);
            encodeRequest(null, (ObjectEncoderContext) context);
        }
    }
}
