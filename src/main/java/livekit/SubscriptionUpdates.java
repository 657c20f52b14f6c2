/*
 * A protobuf-lite message holding a repeated list, updates_, of nested TrackSubscription messages
 * under field number 1. Each TrackSubscription carries a string trackSid_ (1), a boolean
 * subscribe_ (2) and a LivekitModels.DataTrackSubscriptionOptions options_ (3). Neither class
 * exposes accessors or a newBuilder; both are driven by the protobuf runtime through their own
 * dynamicMethod, and each keeps its own default instance and lazily built parser. The outer schema
 * names TrackSubscription.class so the runtime knows the list's element type.
 */
package livekit;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.GeneratedMessageLite;

public final class SubscriptionUpdates extends
        GeneratedMessageLite<SubscriptionUpdates, SubscriptionUpdates.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private SubscriptionUpdates() {
        // Starts as protobuf's empty list, so a fresh message has zero updates rather than a null
        // list.
        updates_ = emptyProtobufList();
    }

    /**
     * A nested message with its own default instance, parser and builder, kept separate from the
     * outer class's; its static block runs when TrackSubscription is first used, not when
     * SubscriptionUpdates loads.
     */
    public static final class TrackSubscription extends
            GeneratedMessageLite<TrackSubscription, TrackSubscription.Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        private TrackSubscription() {
            // trackSid_ starts as "", subscribe_ as false and options_ as null until set.
            trackSid_ = "";
        }

        public static final int TRACK_SID_FIELD_NUMBER = 1;
        private String trackSid_;

        public static final int SUBSCRIBE_FIELD_NUMBER = 2;
        private boolean subscribe_;

        public static final int OPTIONS_FIELD_NUMBER = 3;
        private LivekitModels.DataTrackSubscriptionOptions options_;

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        TrackSubscription, TrackSubscription.Builder> implements
                com.google.protobuf.MessageLiteOrBuilder {
            private Builder() {
                // Seeds the nested builder with TrackSubscription's own DEFAULT_INSTANCE, not the
                // outer one.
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
                    return new TrackSubscription();
                }
                case NEW_BUILDER: {
                    return new TrackSubscription.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Three interned entries, one per nested field, are paired with the info
                    // string in newMessageInfo and read in the order it specifies.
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
                    com.google.protobuf.Parser<TrackSubscription> parser = PARSER;
                    if (parser == null) {
                        synchronized (TrackSubscription.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<TrackSubscription>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    // Always reports initialized (1), so parsing a list of these runs no
                    // per-element field check.
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            // Reached only for a MethodToInvoke value not covered above.
            throw new UnsupportedOperationException();
        }

        private static final TrackSubscription DEFAULT_INSTANCE;

        static {
            TrackSubscription defaultInstance = new TrackSubscription();
            DEFAULT_INSTANCE = defaultInstance;
            // DEFAULT_INSTANCE is set before registration so a lookup by class that reaches
            // GET_DEFAULT_INSTANCE finds it.
            GeneratedMessageLite.registerDefaultInstance(
                    TrackSubscription.class, defaultInstance);
        }

        /**
         * volatile so the parser published under the TrackSubscription class lock is visible to
         * unlocked readers; null until first requested.
         */
        private static volatile com.google.protobuf.Parser<TrackSubscription> PARSER;
    }

    public static final int UPDATES_FIELD_NUMBER = 1;
    /**
     * Holds the TrackSubscription entries in order; duplicates with the same trackSid_ are kept,
     * since nothing here checks for them.
     */
    private com.google.protobuf.Internal.ProtobufList<TrackSubscription> updates_;

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    SubscriptionUpdates, SubscriptionUpdates.Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        private Builder() {
            // Seeds the outer builder with SubscriptionUpdates' default instance, whose list is
            // empty.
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
                return new SubscriptionUpdates();
            }
            case NEW_BUILDER: {
                return new SubscriptionUpdates.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Besides the interned entry, the array carries TrackSubscription.class, which
                // tells the runtime what type to create for each element of the repeated field.
                Object[] objects = new Object[]{
                        StringDecoder._se_v1("")
                                .intern(),
                        SubscriptionUpdates.TrackSubscription.class,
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
                com.google.protobuf.Parser<SubscriptionUpdates> parser = PARSER;
                if (parser == null) {
                    // Locks on SubscriptionUpdates.class, separate from the nested class's lock,
                    // so building one parser does not block the other.
                    synchronized (SubscriptionUpdates.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<SubscriptionUpdates>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports initialized (1), so no check walks the updates list.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Reached only for a MethodToInvoke value the switch does not handle.
        throw new UnsupportedOperationException();
    }

    private static final SubscriptionUpdates DEFAULT_INSTANCE;

    static {
        SubscriptionUpdates defaultInstance = new SubscriptionUpdates();
        DEFAULT_INSTANCE = defaultInstance;
        // DEFAULT_INSTANCE is assigned before registration so a lookup by class reaching
        // GET_DEFAULT_INSTANCE already sees it.
        GeneratedMessageLite.registerDefaultInstance(
                SubscriptionUpdates.class, defaultInstance);
    }

    /**
     * Null until the first GET_PARSER call; volatile makes the parser created under the lock
     * safely visible to threads that skip the lock.
     */
    private static volatile com.google.protobuf.Parser<SubscriptionUpdates> PARSER;
}
