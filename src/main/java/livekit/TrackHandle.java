/*
 * A protobuf-lite message with three fields: an int pubHandle_ (1), a string name_ (2) and an int
 * encryption_ (3), with no public getters, setters or newBuilder here. The protobuf runtime uses
 * dynamicMethod to make instances and builders, to read the field schema from newMessageInfo, to
 * fetch the shared default instance and to get a parser that is built once. The static block
 * creates DEFAULT_INSTANCE, which the builder and parser both depend on.
 */
package livekit;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.GeneratedMessageLite;

public final class TrackHandle extends
        GeneratedMessageLite<TrackHandle, TrackHandle.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private TrackHandle() {
        // name_ starts as "" so it is never null; pubHandle_ and encryption_ keep the int default
        // of 0.
        name_ = "";
    }

    public static final int PUB_HANDLE_FIELD_NUMBER = 1;
    private int pubHandle_;

    public static final int NAME_FIELD_NUMBER = 2;
    private String name_;

    public static final int ENCRYPTION_FIELD_NUMBER = 3;
    /**
     * Held as a plain int; nothing in this class limits its range.
     */
    private int encryption_;

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    TrackHandle, TrackHandle.Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        private Builder() {
            // Seeds the builder with the shared default instance; with this constructor private,
            // builders come only from the NEW_BUILDER case.
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TrackHandle();
            }
            case NEW_BUILDER: {
                return new TrackHandle.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Three interned entries, one per field, go with the info string into
                // newMessageInfo and are read in the order the info string specifies.
                Object[] objects = new Object[]{
                        StringDecoder._se_v1("")
                                .intern(),
                        StringDecoder._se_v1("")
                                .intern(),
                        StringDecoder._se_v1("")
                                .intern(),
                };
                String info = StringDecoder._se_v1("")
                        .intern();
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazily creates the shared parser (double-checked locking)
                com.google.protobuf.Parser<TrackHandle> parser = PARSER;
                if (parser == null) {
                    synchronized (TrackHandle.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<TrackHandle>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports initialized (1), so no field check runs and the SET case below
                // stores nothing.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Reached only for a MethodToInvoke value none of the cases handle.
        throw new UnsupportedOperationException();
    }

    private static final TrackHandle DEFAULT_INSTANCE;

    static {
        TrackHandle defaultInstance = new TrackHandle();
        DEFAULT_INSTANCE = defaultInstance;
        // DEFAULT_INSTANCE is assigned before registering so a lookup by class that reaches
        // GET_DEFAULT_INSTANCE returns it.
        GeneratedMessageLite.registerDefaultInstance(
                TrackHandle.class, defaultInstance);
    }

    /**
     * volatile so the parser stored inside the synchronized block is visible to later unlocked
     * reads; null until the first GET_PARSER request.
     */
    private static volatile com.google.protobuf.Parser<TrackHandle> PARSER;
}
