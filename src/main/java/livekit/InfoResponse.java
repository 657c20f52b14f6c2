/*
 * A protobuf-lite message holding one LivekitModels.DataTrackInfo field, info_, numbered 1, with
 * no public accessors or factory here. Everything else passes through dynamicMethod: the protobuf
 * runtime asks it for fresh instances, builders, the schema from newMessageInfo, the default
 * instance and a parser that is built once and shared. DEFAULT_INSTANCE is created in the static
 * block, and the builder and parser both depend on it existing first.
 */
package livekit;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.GeneratedMessageLite;

public final class InfoResponse extends
        GeneratedMessageLite<InfoResponse, InfoResponse.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Private; only the NEW_MUTABLE_INSTANCE case and the static block create instances, each
     * starting with info_ null.
     */
    private InfoResponse() {
    }

    public static final int INFO_FIELD_NUMBER = 1;
    private LivekitModels.DataTrackInfo info_;

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    InfoResponse, InfoResponse.Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        private Builder() {
            // The builder starts from the shared default instance; since nothing here exposes this
            // constructor publicly, builders come only from the NEW_BUILDER case.
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new InfoResponse();
            }
            case NEW_BUILDER: {
                return new InfoResponse.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // newMessageInfo pairs the info string with this objects array to describe the
                // fields; the array entries are consumed in the order the info string lays out.
                Object[] objects = new Object[]{
                        StringDecoder._se_v1("")
                                .intern(),
                };
                String info = StringDecoder._se_v1("")
                        .intern();
                return com.google.protobuf.GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazily creates the shared parser (double-checked locking)
                com.google.protobuf.Parser<InfoResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (InfoResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<InfoResponse>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // The message is always treated as initialized (1), so no required-field check
                // runs and the memoized value never needs setting.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Thrown only for a MethodToInvoke value not listed in the switch.
        throw new UnsupportedOperationException();
    }

    private static final InfoResponse DEFAULT_INSTANCE;

    static {
        InfoResponse defaultInstance = new InfoResponse();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration lets the runtime look up the default instance by class; the field is
        // assigned before this call so GET_DEFAULT_INSTANCE never returns null.
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                InfoResponse.class, defaultInstance);
    }

    /**
     * Left null until the first GET_PARSER call; volatile makes the parser assigned under the lock
     * safely visible to later unlocked reads.
     */
    private static volatile com.google.protobuf.Parser<InfoResponse> PARSER;
}
